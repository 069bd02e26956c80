package com.garsatia.core.util.security

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import android.os.Debug
import com.garsatia.core.util.logging.Logger
import java.util.Collections
import java.util.zip.ZipFile

/**
 * Runs installer, hook, debugger, emulator and code integrity checks.
 *
 * @property rootChecker decides whether the installer result is trusted
 * @property preferences stores the checksum, size and last update time of the code
 */
class InstallerVerifier(
    private val rootChecker: RootChecker,
    private val preferences: SharedPreferences) :
    SecurityManager {

    /**
     * Gets details on last update time.
     *
     * @return details on last update time
     */
    private fun getLastUpdateTime(context: Context): Long {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.packageManager.getPackageInfo(
                context.packageName,
                PackageManager.PackageInfoFlags.of(0L)
            ).lastUpdateTime
        } else {
            context.packageManager.getPackageInfo(context.packageName, 0).lastUpdateTime
        }
    }

    /**
     * Check to see if Apk was downloaded from a trusted store or not.
     *
     * @return Boolean True if Apk was downloaded by a trusted source, false otherwise.
     */
    private fun isFromTrustedStore(context: Context): Boolean {
        return when (getInstallerPackageName(context)) {
            "com.android.vending" ->
                // Google Play Store
                true
            "com.huawei.appmarket" ->
                // Huawei App Gallery
                true
            "com.sec.android.app.samsungapps" ->
                // Samsung Galaxy Store
                true
            "com.amazon.venezia" ->
                // Amazon App Store
                true
            else ->
                // Unknown
                false
        }
    }

    /**
     * Gets the package name of the app that installed this package.
     *
     * @return installer package name
     */
    private fun getInstallerPackageName(context: Context): String? {
        var installerPackageName: String? = ""
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val packageName = context.packageName
            installerPackageName = context.packageManager.getInstallSourceInfo(packageName).installingPackageName
        } else {
            @Suppress("DEPRECATION")
            installerPackageName = "${context.packageManager.getInstallerPackageName(context.packageName)}"
        }

        return installerPackageName
    }

    /**
     * Is trusted installer
     *
     * @return the root checker's verdict, or null if the check failed
     */
    override fun isTrustedInstaller(context: Context): Boolean? {
        return try {
            rootChecker.isTrusted(isFromTrustedStore(context))
        }
        catch(e: Exception) {
            Logger.log(className, e.toString())
            null
        }
    }

    /**
     * Detect hooks
     *
     * @return true if Substrate or Xposed was found on the stack trace
     */
    override fun detectHooks(): Boolean {

        try {
            throw Exception("Verifying use of hookup tools")
        } catch (e: Exception) {

            var zygoteInitCount = 0

            var substrateDetected = false
            var xposedDetected = false

            // Iterate over the stack trace
            for (element in e.stackTrace) {

                // Substrate
                if (element.className == "com.android.internal.os.ZygoteInit") {
                    zygoteInitCount++
                    if (zygoteInitCount == 2) {
                        Logger.log("HookDetection", "Substrate is active on the device.")
                        substrateDetected = true
                    }
                }

                if (element.className == "com.saurik.substrate.MS$2"
                    && element.methodName == "invoked") {
                    Logger.log("HookDetection", "A method on the stack trace has been hooked using Substrate.")
                    substrateDetected = true
                }

                // Xposed
                if (element.className == "de.robv.android.xposed.XposedBridge"
                    && (element.methodName == "main"
                            || element.methodName == "handleHookedMethod")) {
                    Logger.log("HookDetection", "A method on the stack trace has been hooked using Xposed.")
                    xposedDetected = true
                }
            }
            return substrateDetected || xposedDetected
        }
    }

    /**
     * Is supported device
     *
     * @return always true
     */
    override fun isSupportedDevice(): Boolean {
        return true
    }

    /**
     * Is debugger attached
     *
     * @return true if a debugger is connected
     */
    override fun isDebuggerAttached(): Boolean {
        return Debug.isDebuggerConnected()
    }

    /**
     * Get installer name
     *
     * @return the store name, or "non valid source" for any other installer
     */
    override fun getInstallerName(context: Context): String {
        return when (getInstallerPackageName(context)) {
            "com.android.vending" ->
                // Google Play Store
                "Google Play Store"
            "com.huawei.appmarket" ->
                // Huawei App Gallery
                "Huawei App Gallery"
            "com.sec.android.app.samsungapps" ->
                // Samsung Galaxy Store
                "Samsung Galaxy Store"
            "com.amazon.venezia" ->
                // Amazon App Store
                "Amazon Appstore"
            else ->
                // Unknown
                "non valid source"
        }
    }

    /**
     * Is code tampered check
     *
     * @return true if the code integrity check did not pass
     */
    override fun isCodeTampered(context: Context): Boolean {
        return !verifyCodeIntegrity(context)
    }

    /**
     * Is probably emulator
     *
     * @return true if the build properties look like an emulator
     */
    override fun isProbablyEmulator(): Boolean {
        val probablyEmulator: Boolean = run {
            if (Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.FINGERPRINT.contains("sdk_gphone")) {
                return@run true
            }
            if (Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("sdk_gphone")
                || Build.MODEL.contains("Emulator", true)
                || Build.MODEL.contains("Android SDK built for x86", true)
                || Build.MODEL.contains("sdk_phone_armv7")) {
                return@run true
            }
            if (Build.DISPLAY.contains("sdk_gphone") || Build.BOARD == "QC_Reference_Phone") {
                return@run true
            }
            if (Build.MANUFACTURER.contains("Genymotion", true)
                || Build.MANUFACTURER.contains("Genymobile", true)
                || Build.MANUFACTURER.contains("BlueStacks", true)
                || Build.MANUFACTURER.contains("Andy", true)
                || Build.MANUFACTURER.contains("YouWave", true)
            ) {
                return@run true
            }
            if (Build.HOST.startsWith("Build")) {
                return@run true
            }
            if (Build.HARDWARE.contains("goldfish")) {
                return@run true
            }
            if (Build.BRAND.contains("generic") && Build.DEVICE.contains("generic")) {
                return@run true
            }
            val productTokens = Build.PRODUCT.split("_").toMutableList()
            productTokens.removeAll(listOf("sdk", "google", "x86", "64", "vbox86p"))
            if (productTokens.isNotEmpty()) {
                return@run false
            }
            return@run true
        }
        Logger.log(className, "isProbablyEmulator = $probablyEmulator")
        return probablyEmulator
    }

    /**
     * Sums the sizes of the classes entries in the package.
     *
     * @return total size of the classes entries
     */
    private fun getClassesDexSize(file: ZipFile): Long {
        val entries = Collections.list(file.entries())
        return entries.filter { it.name.startsWith("classes")}.sumOf { it.size }
    }

    /**
     * Sums the CRCs of the classes entries in the package.
     *
     * @return sum of the CRCs of the classes entries
     */
    private fun getClassesDexChecksum(file: ZipFile): Long {
        val entries = Collections.list(file.entries())
        var packageCRCchecksum = 0L
        entries.filter { it.name.startsWith("classes")}.forEach { classEntry ->
            val packageSize = classEntry.size
            Logger.log(className, "entry name = ${classEntry}, entry size = ${packageSize}")
            packageCRCchecksum += classEntry.crc
        }
        return packageCRCchecksum
    }

    /**
     * Verify code integrity
     *
     * @return true if the code is unchanged since the last update and came from a trusted store,
     * or if the check itself failed
     */
    private fun verifyCodeIntegrity(context: Context): Boolean {
        try {
            // The archive is closed once its classes entries are read, or if reading them throws.
            val (packageCRCchecksum, packageCRCsize) = ZipFile(context.packageCodePath).use { file ->
                getClassesDexChecksum(file) to getClassesDexSize(file)
            }

            val lastUpdateTime = getLastUpdateTime(context)

            val getCrcSum = preferences.getLong("crc", 0L)
            val getSize = preferences.getLong("package size", 0L)
            val lastUpdate = preferences.getLong("last update", 0L)

            // Compare CRC size with the ones saved previously
            if (lastUpdateTime == lastUpdate) {
                if (packageCRCchecksum != getCrcSum || packageCRCsize != getSize) {
                    return false
                }
            }
            // If this not the expected last updated, then store the CRC and size
            else {
                val editor = preferences.edit()
                editor.putLong("crc", packageCRCchecksum)
                editor.putLong("package size", packageCRCsize)
                editor.putLong("last update", lastUpdateTime)
                editor.apply()
            }

            if (isFromTrustedStore(context)) {
                return true
            }
        } catch (ex: Exception) {
            Logger.log(className, "Code Integrity check threw an error: ${ex.message}")
            return true
        }
        return false
    }

    companion object {
        private val className = InstallerVerifier::class.java.canonicalName ?: "InstallerVerifier"
    }
}
