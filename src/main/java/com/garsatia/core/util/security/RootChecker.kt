package com.garsatia.core.util.security

import android.content.Context
import android.content.pm.PackageManager
import com.garsatia.core.util.logging.Logger
import dagger.Lazy

/**
 * Decides whether an installation can be trusted: it must come from a trusted store onto a device
 * that shows no sign of root.
 */
open class RootChecker(
    private val context: Context,
    private val rootCheckerNative: Lazy<SecurityHelper>
) {

    companion object {
        private val TAG = RootChecker::class.java.canonicalName ?: "RootChecker"
        private val ROOT_PACKAGES = listOf(
            "com.topjohnwu.magisk", "eu.chainfire.supersu", "com.koushikdutta.superuser",
            "com.noshufou.android.su", "com.thirdparty.superuser"
        )
    }

    open fun isTrusted(fromTrustedStore: Boolean): Boolean =
        fromTrustedStore && !isRooted()

    private fun isRooted(): Boolean =
        rootCheckerNative.get().isDeviceRooted() || ROOT_PACKAGES.any { isInstalled(it) }

    private fun isInstalled(packageName: String): Boolean = try {
        context.packageManager.getPackageInfo(packageName, 0)
        Logger.log(TAG, "Root package found: $packageName")
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}
