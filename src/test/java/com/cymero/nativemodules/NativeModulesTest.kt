/*
 * Robolectric tests of the React Native package and its Garsatia module. Each test builds the
 * package's modules against the test application, calls module methods through PrintingPromise,
 * and checks what reached the test API server. sentFingerprint first drives the queued WorkManager
 * work, then takes the fingerprint request, checks its query source and authorization header, and
 * parses its JSON body.
 */
package com.cymero.nativemodules

import com.facebook.react.bridge.BridgeReactContext
import com.garsatia.core.GarsatiaSDK
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class NativeModulesTest {
    private val app = RuntimeEnvironment.getApplication() as TestMainApplication
    /**
     * Keys the modules by their reported name, so the tests look them up the way JS names them.
     */
    private val modules = NativeModulesPackage().createNativeModules(BridgeReactContext(app)).associateBy { it.name }
    private val garsatia = modules.getValue("RCTGarsatiaModule") as GarsatiaModule

    /**
     * Waits up to ten seconds for the promise and returns its outcome text, such as "resolved
     * Garsatia success".
     */
    private fun call(name: String, method: (PrintingPromise) -> Unit) = PrintingPromise(name).also(method).await()

    private fun sentFingerprint(): JsonObject {
        // The fingerprint goes out as queued work, so without this step takeRequest would find no
        // fingerprint request and fail after its ten-second wait.
        app.runQueuedWork()
        val request = TestMainApplication.takeRequest("fingerprint")
        assertEquals("android", request.requestUrl!!.queryParameter("source"))
        assertEquals("token publishable_key_test_cymero", request.getHeader("Authorization"))
        return Json.parseToJsonElement(request.body.readUtf8()).jsonObject
    }

    @Test
    fun thePackageHandsBothModulesAndTheApplicationCreatesTheSdk() {
        // Asserts that exactly these two modules are handed over; an extra or missing module fails
        // the test.
        assertEquals(setOf("RCTGarsatiaModule", "ForceCrashModule"), modules.keys)
        val crash = assertThrows(RuntimeException::class.java) { (modules.getValue("ForceCrashModule") as ForceCrashModule).crash() }
        assertEquals("Force crash", crash.message)
        // Creating the application again must replace the SDK's shared instance rather than keep
        // the earlier one.
        val before = GarsatiaSDK.getSharedInstance()
        app.onCreate()
        assertNotSame(before, GarsatiaSDK.getSharedInstance())
    }

    @Test
    fun trackFingerprintSendsTheDeviceFingerprint() {
        assertEquals("resolved Garsatia success", call("trackFingerprint") { garsatia.trackFingerprint(it) })
        val fingerprint = sentFingerprint()
        // The device ID that getDeviceId resolves with must equal the deviceId carried in the sent
        // fingerprint.
        assertEquals("resolved " + fingerprint.getValue("deviceId").jsonPrimitive.content, call("getDeviceId") { garsatia.getDeviceId(it) })
        assertEquals(470, fingerprint.getValue("screenInfo").jsonObject.getValue("screenHeight").jsonPrimitive.content.toInt())
        assertEquals("android", fingerprint.getValue("platform").jsonPrimitive.content)
        // Without a user ID the customerId key is absent altogether, not present with a null
        // value.
        assertFalse(fingerprint.containsKey("customerId"))
    }

    @Test
    fun trackFingerprintWithUserIdCarriesTheCustomerId() {
        assertEquals("resolved Garsatia success", call("trackFingerprintWithUserId") { garsatia.trackFingerprintWithUserId("customer-7", it) })
        assertEquals("customer-7", sentFingerprint().getValue("customerId").jsonPrimitive.content)
    }

    @Test
    fun getDeviceIdGivesTheSameIdEachTime() {
        val deviceId = call("getDeviceId") { garsatia.getDeviceId(it) }
        // Two calls in a row must resolve with the same text, so the ID is stable across calls.
        assertEquals(deviceId, call("getDeviceId") { garsatia.getDeviceId(it) })
    }
}
