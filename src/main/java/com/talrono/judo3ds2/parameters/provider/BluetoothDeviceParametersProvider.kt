/*
 * Reports the Bluetooth address, the bonded devices and the enabled state as device parameters,
 * deciding all three in its constructor. When the system service or its adapter is missing, all
 * three are marked unsupported. Otherwise each is read or marked as needing a permission prompt,
 * depending on the API level and the Bluetooth permission that level requires.
 */
package com.talrono.judo3ds2.parameters.provider

import android.Manifest
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Context.BLUETOOTH_SERVICE
import android.os.Build
import com.talrono.judo3ds2.parameters.DeviceChecker
import com.talrono.judo3ds2.parameters.DeviceParameterType.BLUETOOTH_ADDRESS
import com.talrono.judo3ds2.parameters.DeviceParameterType.BONDED_DEVICES
import com.talrono.judo3ds2.parameters.DeviceParameterType.IS_BLUETOOTH_ENABLED
import com.talrono.judo3ds2.parameters.DeviceParameterUnavailabilityReason.NOT_SUPPORTED_BY_PLATFORM_VERSION_OR_DEPRECATED
import com.talrono.judo3ds2.parameters.DeviceParameterUnavailabilityReason.PROMPTING_USER_FOR_PERMISSION_NEEDED

class BluetoothDeviceParametersProvider(
    context: Context,
    device: DeviceChecker
) : RootDeviceParametersProvider() {

    init {
        (context.applicationContext.getSystemService(BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter?.let { localBluetoothAdapter ->
            if (isBluetoothPermissionGranted(device)) {
                setParameter(BLUETOOTH_ADDRESS, localBluetoothAdapter.address)
                // The bonded device set is reported in its toString form.
                setParameter(BONDED_DEVICES, localBluetoothAdapter.bondedDevices.toString())
            } else {
                setParameter(BLUETOOTH_ADDRESS, unavailabilityReason = PROMPTING_USER_FOR_PERMISSION_NEEDED)
                setParameter(BONDED_DEVICES, unavailabilityReason = PROMPTING_USER_FOR_PERMISSION_NEEDED)
            }

            // SDK_INT above R is the same as S or newer, where the code reads isEnabled without
            // checking permission; at R or lower it needs BLUETOOTH. For example, API 31 without
            // BLUETOOTH_CONNECT reports isEnabled but marks the address and bonded devices as
            // needing permission.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R || isBluetoothPermissionGranted(device)) {
                setParameter(IS_BLUETOOTH_ENABLED, localBluetoothAdapter.isEnabled.toString())
            } else {
                setParameter(IS_BLUETOOTH_ENABLED, unavailabilityReason = PROMPTING_USER_FOR_PERMISSION_NEEDED)
            }
        } ?: run {
            setParameter(BLUETOOTH_ADDRESS, unavailabilityReason = NOT_SUPPORTED_BY_PLATFORM_VERSION_OR_DEPRECATED)
            setParameter(BONDED_DEVICES, unavailabilityReason = NOT_SUPPORTED_BY_PLATFORM_VERSION_OR_DEPRECATED)
            setParameter(IS_BLUETOOTH_ENABLED, unavailabilityReason = NOT_SUPPORTED_BY_PLATFORM_VERSION_OR_DEPRECATED)
        }
    }

    /**
     * Checks BLUETOOTH_CONNECT from S onward and the older BLUETOOTH permission before that.
     */
    private fun isBluetoothPermissionGranted(device: DeviceChecker) =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            device.isPermissionGranted(Manifest.permission.BLUETOOTH_CONNECT)
        } else {
            device.isPermissionGranted(Manifest.permission.BLUETOOTH)
        }
}
