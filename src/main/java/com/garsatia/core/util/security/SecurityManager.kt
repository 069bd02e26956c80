package com.garsatia.core.util.security

import android.content.Context

/**
 * The device and installation checks that go into a fingerprint.
 */
interface SecurityManager {
    fun isTrustedInstaller(context: Context): Boolean?
    fun detectHooks(): Boolean
    fun isSupportedDevice(): Boolean
    fun isDebuggerAttached(): Boolean
    fun getInstallerName(context: Context): String
    fun isCodeTampered(context: Context): Boolean
    fun isProbablyEmulator(): Boolean
}
