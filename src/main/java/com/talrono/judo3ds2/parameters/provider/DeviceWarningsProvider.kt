/*
 * Adds warnings to the base class's parameter set once, while constructed. The checks are
 * independent, so a rooted emulator gets both SW01 and SW03.
 */
package com.talrono.judo3ds2.parameters.provider

import android.os.Build
import android.os.Debug
import com.talrono.judo3ds2.model.Warning
import java.io.File

private val SU_PATHS = listOf("/system/bin/su", "/system/xbin/su", "/sbin/su")

/**
 * Warnings about the device: rooted, an emulator, a debugger attached. It sets no parameter.
 */
internal class DeviceWarningsProvider : RootDeviceParametersProvider() {

    init {
        // A null Build.TAGS counts as no test-keys tag; either that tag or any listed su file
        // marks the device as rooted.
        if (Build.TAGS?.contains("test-keys") == true || SU_PATHS.any { File(it).exists() }) {
            parameters.warnings.add(Warning("SW01", "The device is rooted"))
        }
        if (Build.FINGERPRINT.startsWith("generic") || Build.HARDWARE in setOf("goldfish", "ranchu")) {
            parameters.warnings.add(Warning("SW03", "An emulator is being used to run the app"))
        }
        if (Debug.isDebuggerConnected()) {
            parameters.warnings.add(Warning("SW04", "A debugger is attached to the app"))
        }
    }
}
