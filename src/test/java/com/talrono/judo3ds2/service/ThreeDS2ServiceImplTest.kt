/*
 * Checks the lifecycle and the inputs of ThreeDS2ServiceImpl. Device data is gathered at
 * initialize, and the transactions created afterwards carry that same object. Calls before
 * initialize or after cleanup throw SDKNotInitializedException, and a second initialize throws
 * SDKAlreadyInitializedException. createTransaction rejects malformed directory server ids and
 * unsupported message versions with IllegalArgumentException.
 */
package com.talrono.judo3ds2.service

import android.Manifest
import android.app.Application
import android.content.ContextWrapper
import com.talrono.judo3ds2.SharedPreferenceHelper
import com.talrono.judo3ds2.VISA_DIRECTORY_SERVER_ID
import com.talrono.judo3ds2.exception.SDKAlreadyInitializedException
import com.talrono.judo3ds2.exception.SDKNotInitializedException
import com.talrono.judo3ds2.model.ConfigParameters
import com.talrono.judo3ds2.parameters.DeviceParameterType.BLUETOOTH_ADDRESS
import com.talrono.judo3ds2.parameters.DeviceParameterType.IS_WORLD_PHONE
import com.talrono.judo3ds2.parameters.DeviceParameterType.SDK_APP_ID
import com.talrono.judo3ds2.parameters.DeviceParameterUnavailabilityReason.PROMPTING_USER_FOR_PERMISSION_NEEDED
import com.talrono.judo3ds2.parameters.provider.JUDO_3DS_SDK_VERSION
import com.talrono.judo3ds2.transaction.TransactionImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild
import java.util.Locale

// The 3-D Secure SDK needs none of the app's start-up: a plain Application hosts it.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ThreeDS2ServiceImplTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * JUnit builds a new test instance for each test, so each test starts with a service that has
     * not been initialized.
     */
    private val service = ThreeDS2ServiceImpl()

    private fun initialize() = service.initialize(app, ConfigParameters(), Locale.UK, null)

    @Test
    fun transactionsCarryTheDeviceDataGatheredAtInitialize() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        // Build tags that include test-keys are set before initialize; SW01 is then expected as
        // the only warning.
        ShadowBuild.setTags("release-keys,test-keys")

        initialize()

        assertEquals(JUDO_3DS_SDK_VERSION, service.getSDKVersion())
        assertEquals(listOf("SW01"), service.getWarnings().map { it.id })
        val transaction = service.createTransaction(VISA_DIRECTORY_SERVER_ID, "2.2.0") as TransactionImpl
        val deviceData = transaction.deviceData
        // The SDK app id in the device data must equal the one the helper returns afterwards, so
        // the helper gives back the stored id instead of making a new one.
        assertEquals(SharedPreferenceHelper(app).getOrGenerateNewSdkAppId(), deviceData.available[SDK_APP_ID])
        assertEquals("false", deviceData.available[IS_WORLD_PHONE])
        // READ_PHONE_STATE was granted but BLUETOOTH_CONNECT was not, so the Bluetooth address
        // stays unavailable for want of permission.
        assertEquals(PROMPTING_USER_FOR_PERMISSION_NEEDED, deviceData.unavailable!![BLUETOOTH_ADDRESS])
        assertEquals(listOf("SW01"), deviceData.deviceWarnings)
        // A second transaction with another message version shares the same device data object.
        assertSame(deviceData, (service.createTransaction(VISA_DIRECTORY_SERVER_ID, "2.1.0") as TransactionImpl).deviceData)
    }

    @Test
    fun callsOutsideInitializeAndCleanupThrow() {
        assertThrows(SDKNotInitializedException::class.java) { service.getSDKVersion() }
        assertThrows(SDKNotInitializedException::class.java) { service.getWarnings() }
        assertThrows(SDKNotInitializedException::class.java) { service.createTransaction(VISA_DIRECTORY_SERVER_ID, "2.2.0") }
        assertThrows(SDKNotInitializedException::class.java) { service.cleanup(app) }

        initialize()
        assertThrows(SDKAlreadyInitializedException::class.java) { initialize() }
        // A ContextWrapper around the same application is refused, so cleanup needs the very
        // context that was passed to initialize; the service stays initialized, as the cleanup
        // below shows.
        assertThrows(SDKNotInitializedException::class.java) { service.cleanup(ContextWrapper(app)) }

        service.cleanup(app)
        assertThrows(SDKNotInitializedException::class.java) { service.getSDKVersion() }
        // After cleanup the service can be initialized again.
        initialize()
        assertEquals(JUDO_3DS_SDK_VERSION, service.getSDKVersion())
    }

    @Test
    fun createTransactionTakesTenByteIdsAndSupportedMessageVersions() {
        initialize()
        // A ten-character id that starts with F passes, so the first character need not be A.
        service.createTransaction("F000000000", "2.1.0")
        // Rejected: null, nine characters, eleven characters, and ten characters that end in é,
        // which comes to eleven bytes in UTF-8.
        for (id in listOf(null, "A00000000", "A0000000031", "A00000000\u00e9")) {
            assertThrows(IllegalArgumentException::class.java) { service.createTransaction(id, "2.2.0") }
        }
        // Rejected: null, 2.0.0, 2.3.1 and the two-part 2.2.
        for (version in listOf(null, "2.0.0", "2.3.1", "2.2")) {
            assertThrows(IllegalArgumentException::class.java) { service.createTransaction(VISA_DIRECTORY_SERVER_ID, version) }
        }
    }
}
