/*
 * Builds DeviceData by running a fixed list of parameter providers and merging what each one
 * reports into a single shared DeviceParameters. retrieveParameters runs the main providers in
 * order. It falls back to the platform-specific provider only if nothing was collected, then
 * converts the merged maps into DeviceData. getWarnings reads the same accumulated state, and
 * cleanUp replaces it, so repeated retrieveParameters calls without cleanUp add to earlier
 * results.
 */
package com.talrono.judo3ds2.parameters

import android.content.Context
import com.talrono.judo3ds2.SharedPreferenceHelper
import com.talrono.judo3ds2.model.DeviceData
import com.talrono.judo3ds2.model.Warning
import com.talrono.judo3ds2.parameters.provider.BluetoothDeviceParametersProvider
import com.talrono.judo3ds2.parameters.provider.CommonDeviceParametersProvider
import com.talrono.judo3ds2.parameters.provider.DeviceWarningsProvider
import com.talrono.judo3ds2.parameters.provider.JUDO_3DS_SDK_VERSION
import com.talrono.judo3ds2.parameters.provider.PackageManagerDeviceParametersProvider
import com.talrono.judo3ds2.parameters.provider.PhoneBuildDeviceParametersProvider
import com.talrono.judo3ds2.parameters.provider.PlatformProviderSpecificParametersProvider
import com.talrono.judo3ds2.parameters.provider.RootDeviceParametersProvider
import com.talrono.judo3ds2.parameters.provider.SettingsGlobalDeviceParametersProvider
import com.talrono.judo3ds2.parameters.provider.SettingsSecureDeviceParametersProvider
import com.talrono.judo3ds2.parameters.provider.SettingsSystemDeviceParametersProvider
import com.talrono.judo3ds2.parameters.provider.TelephonyDeviceParametersProvider
import com.talrono.judo3ds2.parameters.provider.WifiDeviceParametersProvider

class DeviceParametersGatheringServiceImpl : DeviceParametersGatheringService {

    /**
     * Accumulated across calls and reset only by cleanUp, so getWarnings returns whatever the
     * gathering so far has left.
     */
    private var parameters = DeviceParameters()

    override fun retrieveParameters(context: Context): DeviceData {
        val deviceChecker = DeviceChecker(context)
        gatherParameters(
            listOf(
                CommonDeviceParametersProvider(context, SharedPreferenceHelper(context), deviceChecker),
                TelephonyDeviceParametersProvider(context, deviceChecker),
                WifiDeviceParametersProvider(context, deviceChecker),
                BluetoothDeviceParametersProvider(context, deviceChecker),
                PhoneBuildDeviceParametersProvider(context, deviceChecker),
                SettingsSecureDeviceParametersProvider(context, deviceChecker),
                SettingsGlobalDeviceParametersProvider(context),
                SettingsSystemDeviceParametersProvider(context),
                PackageManagerDeviceParametersProvider(context),
                DeviceWarningsProvider()
            )
        )

        // Runs only when none of the ten providers above put any entry in either map; warnings
        // alone do not stop the fallback.
        if (parameters.available.isEmpty() && parameters.unavailable.isEmpty()) {
            gatherParameters(
                listOf(PlatformProviderSpecificParametersProvider(context, SharedPreferenceHelper(context)))
            )
        }

        // Empty unavailable and warning collections become null rather than empty, and warnings
        // are reduced to their ids, so two warnings give a two-element id list.
        return DeviceData(
            available = parameters.available,
            unavailable = parameters.unavailable.takeIf { it.isNotEmpty() },
            deviceWarnings = parameters.warnings.takeIf { it.isNotEmpty() }?.map { it.id }
        )
    }

    override fun getWarnings(): List<Warning> = parameters.warnings

    override fun cleanUp() {
        parameters = DeviceParameters()
    }

    /**
     * Providers are merged in list order, so a later provider's value replaces an earlier one for
     * the same key in either map, while warnings are appended with duplicates kept.
     */
    private fun gatherParameters(providers: List<RootDeviceParametersProvider>) {
        for (provider in providers) {
            val providedParameters = provider.retrieveParameters()
            parameters.available.putAll(providedParameters.available)
            parameters.unavailable.putAll(providedParameters.unavailable)
            parameters.warnings.addAll(providedParameters.warnings)
        }
    }

    override fun getSDKVersion(): String = JUDO_3DS_SDK_VERSION

}
