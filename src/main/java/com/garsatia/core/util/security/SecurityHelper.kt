package com.garsatia.core.util.security

/**
 * Looks for signs of root on the device itself.
 */
interface SecurityHelper {
    fun isDeviceRooted(): Boolean
}
