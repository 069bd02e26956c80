/*
 * Collects a fixed set of device settings as string parameters when the object is constructed.
 * Most values come from Settings.Secure. The init block runs top to bottom, and for each parameter
 * type it either passes the value read from the platform to setParameter, or passes null together
 * with an unavailability reason. Two types take their value from other APIs instead: install
 * permission state comes from the package manager and location state from LocationManager. Two
 * other types are never read and are always recorded as unavailable. The only ordering dependency
 * is that the install-packages permission is checked first.
 */
package com.talrono.judo3ds2.parameters.provider

import android.Manifest
import android.content.Context
import android.location.LocationManager
import android.os.Build
import android.provider.Settings

import com.talrono.judo3ds2.parameters.DeviceChecker
import com.talrono.judo3ds2.parameters.DeviceParameterType
import com.talrono.judo3ds2.parameters.DeviceParameterUnavailabilityReason

/**
 * The context supplies the content resolver and system services, and the checker is used only for
 * one permission query. Neither is declared as a property, so both are used only while init runs.
 */
internal class SettingsSecureDeviceParametersProvider(
    context: Context,
    device: DeviceChecker,
) : RootDeviceParametersProvider() {

    init {
        // Read once at the start. Its only use is to decide whether INSTALL_NON_MARKET_APPS is
        // queried further down.
        val requestInstallPackagesPermissionGranted = device.isPermissionGranted(
            Manifest.permission.REQUEST_INSTALL_PACKAGES
        )

        // This key is looked up as a literal string rather than a Settings constant.
        // Settings.Secure.getString returns null when the key has no entry. Only null is treated
        // as missing, so an empty string is stored as a value. A null here is reported as a null
        // or blank value, not as an unsupported setting.
        Settings.Secure.getString(
            context.contentResolver,
            "accessibility_display_inversion_enabled"
        ).let { rsp ->
            if (rsp != null) {
                setParameter(
                    DeviceParameterType.ACCESSIBILITY_DISPLAY_INVERSION_ENABLED,
                    rsp
                )
            } else {
                setParameter(
                    DeviceParameterType.ACCESSIBILITY_DISPLAY_INVERSION_ENABLED,
                    null,
                    DeviceParameterUnavailabilityReason.VALUE_RETURNED_IS_NULL_OR_BLANK
                )
            }
        }

        // Same null check as above, but a missing value is reported as not supported or
        // deprecated. This pattern repeats for each key below, and the reason chosen differs from
        // key to key, so keep each block's reason when editing it.
        @Suppress("DEPRECATION")
        Settings.Secure.getString(
            context.contentResolver,
            Settings.Secure.ACCESSIBILITY_ENABLED
        ).let { rsp ->
            if (rsp != null) {
                setParameter(DeviceParameterType.ACCESSIBILITY_ENABLED, rsp)
            } else {
                setParameter(
                    DeviceParameterType.ACCESSIBILITY_ENABLED,
                    null,
                    DeviceParameterUnavailabilityReason.NOT_SUPPORTED_BY_PLATFORM_VERSION_OR_DEPRECATED
                )
            }
        }

        // Recorded as unavailable on every device, with no platform call.
        setParameter(
            DeviceParameterType.ACCESSIBILITY_SPEAK_PASSWORD,
            null,
            DeviceParameterUnavailabilityReason.NOT_SUPPORTED_BY_PLATFORM_VERSION_OR_DEPRECATED
        )

        @Suppress("DEPRECATION")
        Settings.Secure.getString(
            context.contentResolver,
            Settings.Secure.ALLOWED_GEOLOCATION_ORIGINS
        ).let { rsp ->
            if (rsp != null) {
                setParameter(DeviceParameterType.ALLOWED_GEOLOCATION_ORIGINS, rsp)
            } else {
                setParameter(
                    DeviceParameterType.ALLOWED_GEOLOCATION_ORIGINS,
                    null,
                    DeviceParameterUnavailabilityReason.NOT_SUPPORTED_BY_PLATFORM_VERSION_OR_DEPRECATED
                )
            }
        }

        // The suppressed lint check covers reading a hardware-linked identifier. The value is
        // stored exactly as returned.
        @Suppress("HardwareIds")
        Settings.Secure.getString(
            context.contentResolver,
            Settings.Secure.ANDROID_ID
        ).let { rsp ->
            if (rsp != null) {
                setParameter(DeviceParameterType.ANDROID_ID, rsp)
            } else {
                setParameter(
                    DeviceParameterType.ANDROID_ID,
                    null,
                    DeviceParameterUnavailabilityReason.NOT_SUPPORTED_BY_PLATFORM_VERSION_OR_DEPRECATED
                )
            }
        }

        @Suppress("DEPRECATION")
        Settings.Secure.getString(
            context.contentResolver,
            Settings.Secure.DEFAULT_INPUT_METHOD
        ).let { rsp ->
            if (rsp != null) {
                setParameter(DeviceParameterType.DEFAULT_INPUT_METHOD, rsp)
            } else {
                setParameter(
                    DeviceParameterType.DEFAULT_INPUT_METHOD,
                    null,
                    DeviceParameterUnavailabilityReason.NOT_SUPPORTED_BY_PLATFORM_VERSION_OR_DEPRECATED
                )
            }
        }

        // A missing list of accessibility services is reported as a null or blank value.
        Settings.Secure.getString(
            context.contentResolver,
            Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES
        ).let { rsp ->
            if (rsp != null) {
                setParameter(DeviceParameterType.ENABLED_ACCESSIBILITY_SERVICES, rsp)
            } else {
                setParameter(
                    DeviceParameterType.ENABLED_ACCESSIBILITY_SERVICES,
                    null,
                    DeviceParameterUnavailabilityReason.VALUE_RETURNED_IS_NULL_OR_BLANK
                )
            }
        }

        // The setting is read only up to API level 33 inclusive. For example, SDK_INT 33 reads it,
        // while 34 takes the else branch and the parameter is marked unsupported without any
        // query.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.TIRAMISU) {
            @Suppress("DEPRECATION")
            Settings.Secure.getString(
                context.contentResolver,
                Settings.Secure.ENABLED_INPUT_METHODS
            ).let { rsp ->
                if (rsp != null) {
                    setParameter(DeviceParameterType.ENABLED_INPUT_METHODS, rsp)
                } else {
                    setParameter(
                        DeviceParameterType.ENABLED_INPUT_METHODS,
                        null,
                        DeviceParameterUnavailabilityReason.NOT_SUPPORTED_BY_PLATFORM_VERSION_OR_DEPRECATED
                    )
                }
            }
        } else {
            setParameter(
                DeviceParameterType.ENABLED_INPUT_METHODS,
                null,
                DeviceParameterUnavailabilityReason.NOT_SUPPORTED_BY_PLATFORM_VERSION_OR_DEPRECATED
            )
        }

        // Unlike the deprecated-key blocks around it, a null result here counts as a null or blank
        // value.
        @Suppress("DEPRECATION")
        Settings.Secure.getString(
            context.contentResolver,
            Settings.Secure.INPUT_METHOD_SELECTOR_VISIBILITY
        ).let { rsp ->
            if (rsp != null) {
                setParameter(DeviceParameterType.INPUT_METHOD_SELECTOR_VISIBILITY, rsp)
            } else {
                setParameter(
                    DeviceParameterType.INPUT_METHOD_SELECTOR_VISIBILITY,
                    null,
                    DeviceParameterUnavailabilityReason.VALUE_RETURNED_IS_NULL_OR_BLANK
                )
            }
        }

        // Without the permission, the package manager is never asked and the reason given is not
        // supported or deprecated, not a permission prompt. With the permission, the Boolean
        // result is stored as "true" or "false".
        if (requestInstallPackagesPermissionGranted) {
            setParameter(
                DeviceParameterType.INSTALL_NON_MARKET_APPS,
                context.applicationContext.packageManager
                    .canRequestPackageInstalls().toString()
            )
        } else {
            setParameter(
                DeviceParameterType.INSTALL_NON_MARKET_APPS,
                null,
                DeviceParameterUnavailabilityReason.NOT_SUPPORTED_BY_PLATFORM_VERSION_OR_DEPRECATED
            )
        }

        // The safe cast yields null instead of throwing if the service is absent or has an
        // unexpected type.
        val locMgr = context.applicationContext
            .getSystemService(Context.LOCATION_SERVICE) as? LocationManager
        // isLocationEnabled needs API 28, so both the API level and a non-null manager are
        // required. If either is missing, the unsupported reason is recorded; otherwise the stored
        // value is "true" or "false".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && locMgr != null) {
            setParameter(
                DeviceParameterType.LOCATION_MODE,
                locMgr.isLocationEnabled.toString()
            )
        } else {
            setParameter(
                DeviceParameterType.LOCATION_MODE,
                null,
                DeviceParameterUnavailabilityReason.NOT_SUPPORTED_BY_PLATFORM_VERSION_OR_DEPRECATED
            )
        }

        // A missing value falls back to the not supported or deprecated reason.
        @Suppress("DEPRECATION")
        Settings.Secure.getString(
            context.contentResolver,
            Settings.Secure.SKIP_FIRST_USE_HINTS
        ).let { rsp ->
            if (rsp != null) {
                setParameter(DeviceParameterType.SKIP_FIRST_USE_HINTS, rsp)
            } else {
                setParameter(
                    DeviceParameterType.SKIP_FIRST_USE_HINTS,
                    null,
                    DeviceParameterUnavailabilityReason.NOT_SUPPORTED_BY_PLATFORM_VERSION_OR_DEPRECATED
                )
            }
        }

        // Like ACCESSIBILITY_SPEAK_PASSWORD, this is always unavailable and involves no lookup.
        setParameter(
            DeviceParameterType.SYS_PROP_SETTING_VERSION,
            null,
            DeviceParameterUnavailabilityReason.NOT_SUPPORTED_BY_PLATFORM_VERSION_OR_DEPRECATED
        )

        // All four text-to-speech keys from here on report a missing value as null or blank.
        Settings.Secure.getString(
            context.contentResolver,
            Settings.Secure.TTS_DEFAULT_PITCH
        ).let { rsp ->
            if (rsp != null) {
                setParameter(DeviceParameterType.TTS_DEFAULT_PITCH, rsp)
            } else {
                setParameter(
                    DeviceParameterType.TTS_DEFAULT_PITCH,
                    null,
                    DeviceParameterUnavailabilityReason.VALUE_RETURNED_IS_NULL_OR_BLANK
                )
            }
        }

        Settings.Secure.getString(
            context.contentResolver,
            Settings.Secure.TTS_DEFAULT_RATE
        ).let { rsp ->
            if (rsp != null) {
                setParameter(DeviceParameterType.TTS_DEFAULT_RATE, rsp)
            } else {
                setParameter(
                    DeviceParameterType.TTS_DEFAULT_RATE,
                    null,
                    DeviceParameterUnavailabilityReason.VALUE_RETURNED_IS_NULL_OR_BLANK
                )
            }
        }

        Settings.Secure.getString(
            context.contentResolver,
            Settings.Secure.TTS_DEFAULT_SYNTH
        ).let { rsp ->
            if (rsp != null) {
                setParameter(DeviceParameterType.TTS_DEFAULT_SYNTH, rsp)
            } else {
                setParameter(
                    DeviceParameterType.TTS_DEFAULT_SYNTH,
                    null,
                    DeviceParameterUnavailabilityReason.VALUE_RETURNED_IS_NULL_OR_BLANK
                )
            }
        }

        // This is the last lookup. When init finishes, every parameter type in this class has been
        // set exactly once, either with a value or with a reason.
        Settings.Secure.getString(
            context.contentResolver,
            Settings.Secure.TTS_ENABLED_PLUGINS
        ).let { rsp ->
            if (rsp != null) {
                setParameter(DeviceParameterType.TTS_ENABLED_PLUGINS, rsp)
            } else {
                setParameter(
                    DeviceParameterType.TTS_ENABLED_PLUGINS,
                    null,
                    DeviceParameterUnavailabilityReason.VALUE_RETURNED_IS_NULL_OR_BLANK
                )
            }
        }
    }
}
