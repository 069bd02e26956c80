package com.cymero.nativemodules

import com.facebook.react.bridge.BridgeReactContext
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The app's start (README): Robolectric creates the app from the manifest, and this does React
 * Native's part, asking the package for its modules and calling each module method as JS would.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication() as TestMainApplication
        val modules = NativeModulesPackage().createNativeModules(BridgeReactContext(app)).associateBy { it.name }
        println("React Native modules: ${modules.keys}")
        val garsatia = modules.getValue("RCTGarsatiaModule") as GarsatiaModule
        PrintingPromise("RCTGarsatiaModule.getDeviceId()").also { garsatia.getDeviceId(it) }.await()
        PrintingPromise("RCTGarsatiaModule.trackFingerprint()").also { garsatia.trackFingerprint(it) }.await()
        app.runQueuedWork()
        PrintingPromise("RCTGarsatiaModule.trackFingerprintWithUserId(\"customer-42\")")
            .also { garsatia.trackFingerprintWithUserId("customer-42", it) }.await()
        app.runQueuedWork()
        PrintingPromise("RCTGarsatiaModule.getDeviceId()").also { garsatia.getDeviceId(it) }.await()
        try {
            (modules.getValue("ForceCrashModule") as ForceCrashModule).crash()
        } catch (e: RuntimeException) {
            println("ForceCrashModule.crash() -> threw $e")
        }
    }
}
