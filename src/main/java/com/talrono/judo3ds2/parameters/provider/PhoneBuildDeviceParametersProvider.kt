/*
 * Records Build fields as parameters while constructed, and setParameter stores a null field as
 * unavailable. The serial comes last and ends up either as a value or with a reason that tells a
 * missing permission apart from a platform refusal.
 */
package com.talrono.judo3ds2.parameters.provider

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import com.talrono.judo3ds2.parameters.DeviceChecker
import com.talrono.judo3ds2.parameters.DeviceParameterType.*
import com.talrono.judo3ds2.parameters.DeviceParameterUnavailabilityReason.*

/**
 * The build of the device, from Build. Only the serial number needs a permission.
 */
@SuppressLint("HardwareIds", "MissingPermission")
internal class PhoneBuildDeviceParametersProvider(
    @Suppress("UNUSED_PARAMETER") context: Context,
    device: DeviceChecker,
) : RootDeviceParametersProvider() {

    init {
        setParameter(BUILD_BOARD, Build.BOARD)
        setParameter(BUILD_BRAND, Build.BRAND)
        setParameter(BUILD_DEVICE, Build.DEVICE)
        setParameter(BUILD_FINGERPRINT, Build.FINGERPRINT)
        setParameter(BUILD_HARDWARE, Build.HARDWARE)
        setParameter(BUILD_MANUFACTURER, Build.MANUFACTURER)
        setParameter(BUILD_PRODUCT, Build.PRODUCT)

        if (device.isPermissionGranted(Manifest.permission.READ_PHONE_STATE)) {
            // From Q only privileged apps may read the serial, even with READ_PHONE_STATE.
            try {
                setParameter(BUILD_SERIAL, Build.getSerial())
            } catch (exception: SecurityException) {
                // A SecurityException despite the permission is recorded as a platform refusal,
                // not as a missing permission.
                setParameter(BUILD_SERIAL, unavailabilityReason = NOT_SUPPORTED_BY_PLATFORM_VERSION_OR_DEPRECATED)
            }
        } else {
            // Without the permission the serial is never read; the reason says the user must be
            // prompted.
            setParameter(BUILD_SERIAL, unavailabilityReason = PROMPTING_USER_FOR_PERMISSION_NEEDED)
        }
    }
}
