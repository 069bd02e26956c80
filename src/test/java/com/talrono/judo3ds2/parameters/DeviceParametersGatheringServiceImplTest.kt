/*
 * Exercises the device-parameter providers of the 3-D Secure SDK under Robolectric. The Bluetooth
 * test builds the same provider three times while the shadow application's permissions and system
 * services change. It checks that each parameter moves between the available map and the
 * unavailable map, where it carries a reason. The telephony test forges Build.VERSION.SDK_INT to
 * show that reading the network type depends on the API level. The last test stubs the
 * construction of each provider with Mockito, so DeviceParametersGatheringServiceImpl gets empty
 * results, and checks what the service still supplies by itself.
 */
package com.talrono.judo3ds2.parameters

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothManager
import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import com.talrono.judo3ds2.model.Warning
import com.talrono.judo3ds2.parameters.DeviceParameterType.BLUETOOTH_ADDRESS
import com.talrono.judo3ds2.parameters.DeviceParameterType.BONDED_DEVICES
import com.talrono.judo3ds2.parameters.DeviceParameterType.IS_BLUETOOTH_ENABLED
import com.talrono.judo3ds2.parameters.DeviceParameterType.NETWORK_TYPE
import com.talrono.judo3ds2.parameters.DeviceParameterType.PLATFORM
import com.talrono.judo3ds2.parameters.DeviceParameterType.SDK_APP_ID
import com.talrono.judo3ds2.parameters.DeviceParameterUnavailabilityReason.NOT_SUPPORTED_BY_PLATFORM_VERSION_OR_DEPRECATED
import com.talrono.judo3ds2.parameters.DeviceParameterUnavailabilityReason.PROMPTING_USER_FOR_PERMISSION_NEEDED
import com.talrono.judo3ds2.parameters.provider.BluetoothDeviceParametersProvider
import com.talrono.judo3ds2.parameters.provider.CommonDeviceParametersProvider
import com.talrono.judo3ds2.parameters.provider.DeviceWarningsProvider
import com.talrono.judo3ds2.parameters.provider.PackageManagerDeviceParametersProvider
import com.talrono.judo3ds2.parameters.provider.PhoneBuildDeviceParametersProvider
import com.talrono.judo3ds2.parameters.provider.SettingsGlobalDeviceParametersProvider
import com.talrono.judo3ds2.parameters.provider.SettingsSecureDeviceParametersProvider
import com.talrono.judo3ds2.parameters.provider.SettingsSystemDeviceParametersProvider
import com.talrono.judo3ds2.parameters.provider.TelephonyDeviceParametersProvider
import com.talrono.judo3ds2.parameters.provider.WifiDeviceParametersProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.mockito.Mockito.mockConstruction
import org.mockito.Mockito.withSettings
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowContextImpl
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeviceParametersGatheringServiceImplTest {

    private val app: Application = RuntimeEnvironment.getApplication()

    /**
     * A new provider is built on each call, so every read sees the permissions and system services
     * as they are at that moment.
     */
    private fun bluetooth() =
        BluetoothDeviceParametersProvider(app, DeviceChecker(app)).retrieveParameters()

    @Test
    fun bluetoothIsReadWithItsPermissionAndReportedWithoutItOrItsService() {
        val adapter = (app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        // A fixed adapter address lets the read after the grant be compared with a known value.
        shadowOf(adapter).setAddress("00:11:22:AA:BB:CC")

        // Without BLUETOOTH_CONNECT, the address and the bonded devices are not read; both are
        // listed as unavailable, with the permission reason.
        assertEquals(PROMPTING_USER_FOR_PERMISSION_NEEDED, bluetooth().unavailable[BLUETOOTH_ADDRESS])
        assertEquals(PROMPTING_USER_FOR_PERMISSION_NEEDED, bluetooth().unavailable[BONDED_DEVICES])

        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        assertEquals("00:11:22:AA:BB:CC", bluetooth().available[BLUETOOTH_ADDRESS])
        // The shadow adapter has no bonded devices here, so the value is the string form of an
        // empty list.
        assertEquals("[]", bluetooth().available[BONDED_DEVICES])

        // With the Bluetooth system service removed, nothing is available, and all three Bluetooth
        // parameters, the enabled flag included, are reported as not supported.
        Shadow.extract<ShadowContextImpl>(app.baseContext).removeSystemService(Context.BLUETOOTH_SERVICE)
        val unsupported = bluetooth()
        assertEquals(emptyMap<DeviceParameterType, String>(), unsupported.available)
        for (type in listOf(BLUETOOTH_ADDRESS, BONDED_DEVICES, IS_BLUETOOTH_ENABLED)) {
            assertEquals(NOT_SUPPORTED_BY_PLATFORM_VERSION_OR_DEPRECATED, unsupported.unavailable[type])
        }
    }

    @Test
    fun networkTypeNeedsTheTelephonyDataFeatureOnlyFromApi33() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setDataNetworkType(TelephonyManager.NETWORK_TYPE_LTE)
        fun networkType() = TelephonyDeviceParametersProvider(app, DeviceChecker(app)).retrieveParameters()
        // With READ_PHONE_STATE granted and an LTE data network set, the network type is still
        // unavailable as not supported at the runner's own SDK level.
        assertEquals(NOT_SUPPORTED_BY_PLATFORM_VERSION_OR_DEPRECATED, networkType().unavailable[NETWORK_TYPE])

        val sdk = Build.VERSION.SDK_INT
        // SDK_INT is forged to S, which is API 31, and there the LTE type is read;
        // NETWORK_TYPE_LTE is 13 in TelephonyManager, hence "13".
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.S)
        try {
            assertEquals("13", networkType().available[NETWORK_TYPE])
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        }
    }

    @Test
    fun platformSpecificProviderFillsInWhenTheOthersGatherNothing() {
        // A result that holds a single warning, which the stubbed warnings provider returns.
        val onlyWarnings = DeviceParameters().apply { warnings.add(Warning("SW04", "debugger")) }
        val empty = listOf(
            CommonDeviceParametersProvider::class.java, TelephonyDeviceParametersProvider::class.java,
            WifiDeviceParametersProvider::class.java, BluetoothDeviceParametersProvider::class.java,
            PhoneBuildDeviceParametersProvider::class.java, SettingsSecureDeviceParametersProvider::class.java,
            SettingsGlobalDeviceParametersProvider::class.java, SettingsSystemDeviceParametersProvider::class.java,
            PackageManagerDeviceParametersProvider::class.java
        ).map { mockConstruction(it, withSettings().defaultAnswer { DeviceParameters() }) }
        // The warnings provider's mock answers with onlyWarnings instead.
        val warnings = mockConstruction(DeviceWarningsProvider::class.java, withSettings().defaultAnswer { onlyWarnings })

        // The construction mocks act only while they are open, and closing them in finally keeps
        // them from reaching other tests even if the service throws.
        val deviceData = try {
            DeviceParametersGatheringServiceImpl().retrieveParameters(app)
        } finally {
            (empty + warnings).forEach { it.close() }
        }

        // PLATFORM and SDK_APP_ID are present although every provider returned nothing, so the
        // service adds them itself; 36 is the length of a hyphenated UUID string.
        assertEquals("Android", deviceData.available[PLATFORM])
        assertEquals(36, deviceData.available[SDK_APP_ID]?.length)
        // When no provider reports an unavailable parameter, the unavailable map is null, not
        // empty.
        assertNull(deviceData.unavailable)
        // Warnings appear only by id, so Warning("SW04", "debugger") shows as "SW04".
        assertEquals(listOf("SW04"), deviceData.deviceWarnings)
    }
}
