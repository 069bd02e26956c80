package com.talrono.judo3ds2.parameters

import android.content.Context
import android.content.pm.PackageManager

/**
 * Tells the providers what the app may read on this device.
 */
class DeviceChecker(private val context: Context) {

    fun isPermissionGranted(permission: String): Boolean =
        context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
}
