/*
 * Reads seven Settings.Global entries through the context's content resolver and passes each to
 * the base class's setParameter under its matching DeviceParameterType. The provider therefore
 * holds a fixed snapshot of those device settings.
 */
package com.talrono.judo3ds2.parameters.provider

import android.content.Context
import android.provider.Settings
import com.talrono.judo3ds2.parameters.DeviceParameterType.*

/**
 * Settings.Global values, stored as the raw strings. A setting with nothing stored is reported as
 * null-or-blank.
 */
internal class SettingsGlobalDeviceParametersProvider(
    context: Context,
) : RootDeviceParametersProvider() {

    // Runs once at construction, so a setting changed later is not seen by this instance.
    // Settings.Global.getString gives null for a name with no stored value.
    init {
        mapOf(
            ADB_ENABLED to Settings.Global.ADB_ENABLED,
            AIRPLANE_MODE_ON to Settings.Global.AIRPLANE_MODE_ON,
            AUTO_TIME to Settings.Global.AUTO_TIME,
            AUTO_TIME_ZONE to Settings.Global.AUTO_TIME_ZONE,
            DATA_ROAMING to Settings.Global.DATA_ROAMING,
            DEVELOPMENT_SETTINGS_ENABLED to Settings.Global.DEVELOPMENT_SETTINGS_ENABLED,
            STAY_ON_WHILE_PLUGGED_IN to Settings.Global.STAY_ON_WHILE_PLUGGED_IN,
        ).forEach { (type, name) ->
            setParameter(type, Settings.Global.getString(context.contentResolver, name))
        }
    }
}
