/*
 * Treats the device as rooted when any path in a fixed list exists; the check stops at the first
 * path found and reads nothing from the files.
 */
package com.garsatia.core.util.security

import java.io.File

/**
 * Looks for an su binary where rooting tools put one.
 */
internal class RootCheckerNative : SecurityHelper {

    companion object {
        private val SU_PATHS = listOf(
            "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su",
            "/system/bin/failsafe/su", "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su",
            "/su/bin/su", "/system/app/Superuser.apk"
        )
    }

    override fun isDeviceRooted(): Boolean = SU_PATHS.any { File(it).exists() }
}
