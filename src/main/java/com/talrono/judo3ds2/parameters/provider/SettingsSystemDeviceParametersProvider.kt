/*
 * Reads five Settings.System entries through the context's content resolver and passes each to the
 * base class's setParameter under its matching DeviceParameterType, as the global-settings
 * provider does.
 */
package com.talrono.judo3ds2.parameters.provider

import android.content.Context
import android.provider.Settings
import com.talrono.judo3ds2.parameters.DeviceParameterType.*

/**
 * Settings.System values, stored as the raw strings. A setting with nothing stored is reported as
 * null-or-blank.
 */
internal class SettingsSystemDeviceParametersProvider(
    context: Context,
) : RootDeviceParametersProvider() {

    // The values are read only here, at construction, so this instance never reflects later
    // changes to these settings.
    init {
        mapOf(
            ACCELEROMETER_ROTATION to Settings.System.ACCELEROMETER_ROTATION,
            FONT_SCALE to Settings.System.FONT_SCALE,
            SCREEN_BRIGHTNESS_MODE to Settings.System.SCREEN_BRIGHTNESS_MODE,
            SCREEN_OFF_TIMEOUT to Settings.System.SCREEN_OFF_TIMEOUT,
            TIME_12_24 to Settings.System.TIME_12_24,
        ).forEach { (type, name) ->
            setParameter(type, Settings.System.getString(context.contentResolver, name))
        }
    }
}
