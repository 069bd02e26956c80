/*
 * Collects in its constructor the parameters common to all devices: platform, model, OS version,
 * locale, time zone, screen size, SDK app id and version, and the last known network location.
 * Location is marked unsupported when there is no LocationManager, and marked as needing a
 * permission prompt when neither fine nor coarse location is granted.
 */
package com.talrono.judo3ds2.parameters.provider

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.location.LocationManager
import android.os.Build
import com.talrono.judo3ds2.SharedPreferenceHelper
import com.talrono.judo3ds2.parameters.DeviceChecker
import com.talrono.judo3ds2.parameters.DeviceParameterType.*
import com.talrono.judo3ds2.parameters.DeviceParameterUnavailabilityReason.*
import java.util.TimeZone

/**
 * Also returned by getSDKVersion in the gathering service.
 */
const val JUDO_3DS_SDK_VERSION = "1.4.4"

/**
 * The parameters every platform has: the device, its locale and screen, the SDK, and the last
 * known location.
 */
@SuppressLint("MissingPermission")
internal class CommonDeviceParametersProvider(
    context: Context,
    sharedPreferenceHelper: SharedPreferenceHelper,
    device: DeviceChecker,
) : RootDeviceParametersProvider() {

    init {
        setParameter(PLATFORM, "Android")
        setParameter(DEVICE_MODEL, Build.MODEL)
        setParameter(OS_VERSION, Build.VERSION.RELEASE)
        // Only the first locale in the configuration's list is used.
        setParameter(LOCALE, context.resources.configuration.locales[0].toLanguageTag())
        setParameter(TIME_ZONE, TimeZone.getDefault().id)
        context.resources.displayMetrics.let {
            // Height comes first, so a display 1080 pixels wide and 2400 high gives "2400x1080".
            setParameter(SCREEN_RESOLUTION, "${it.heightPixels}x${it.widthPixels}")
        }
        setParameter(SDK_APP_ID, sharedPreferenceHelper.getOrGenerateNewSdkAppId())
        setParameter(SDK_VERSION, JUDO_3DS_SDK_VERSION)

        val locationManager =
            context.applicationContext.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
        // The permission check here is what guards getLastKnownLocation, since the class-wide lint
        // suppression hides the missing-permission warning.
        if (locationManager == null) {
            setParameters(listOf(LATITUDE, LONGITUDE), NOT_SUPPORTED_BY_PLATFORM_VERSION_OR_DEPRECATED)
        } else if (device.isPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION) ||
            device.isPermissionGranted(Manifest.permission.ACCESS_COARSE_LOCATION)
        ) {
            // No fix yet leaves both null, reported as null-or-blank.
            val location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
            setParameter(LATITUDE, location?.latitude?.toString())
            setParameter(LONGITUDE, location?.longitude?.toString())
        } else {
            setParameters(listOf(LATITUDE, LONGITUDE), PROMPTING_USER_FOR_PERMISSION_NEEDED)
        }
    }
}
