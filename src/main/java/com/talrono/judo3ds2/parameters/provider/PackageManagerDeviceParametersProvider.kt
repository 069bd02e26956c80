package com.talrono.judo3ds2.parameters.provider

import android.content.Context
import android.content.pm.PackageManager
import com.talrono.judo3ds2.parameters.DeviceParameterType.*

/**
 * What the package manager says of the device: safe mode and a few hardware features, as "true"
 * or "false".
 */
internal class PackageManagerDeviceParametersProvider(
    context: Context,
) : RootDeviceParametersProvider() {

    init {
        val packageManager = context.packageManager
        setParameter(IS_SAFE_MODE, packageManager.isSafeMode.toString())
        mapOf(
            IS_CAMERA_SUPPORTED to PackageManager.FEATURE_CAMERA_ANY,
            IS_FINGERPRINT_SUPPORTED to PackageManager.FEATURE_FINGERPRINT,
            IS_NFC_SUPPORTED to PackageManager.FEATURE_NFC,
            IS_TELEPHONY_SUPPORTED to PackageManager.FEATURE_TELEPHONY,
        ).forEach { (type, feature) ->
            setParameter(type, packageManager.hasSystemFeature(feature).toString())
        }
    }
}
