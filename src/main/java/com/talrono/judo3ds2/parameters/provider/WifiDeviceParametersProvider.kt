/*
 * Gathers Wi-Fi connection details and Wi-Fi capability flags as string parameters when the object
 * is constructed. The first block fills MAC address, BSSID, SSID and network id from a WifiInfo.
 * On API 29 and above that WifiInfo comes from the active network's capabilities through
 * ConnectivityManager; below that it comes from WifiManager. Each failure path marks all four
 * types unavailable under a single reason. The second block, gated on the Wi-Fi state permission,
 * fills the capability flags from WifiManager and the package manager, and the WifiManager fetched
 * first serves both blocks.
 */
package com.talrono.judo3ds2.parameters.provider

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build

import com.talrono.judo3ds2.parameters.DeviceChecker
import com.talrono.judo3ds2.parameters.DeviceParameterType
import com.talrono.judo3ds2.parameters.DeviceParameterUnavailabilityReason

/**
 * The context and checker are used only inside init and are not retained.
 */
internal class WifiDeviceParametersProvider(
    context: Context,
    device: DeviceChecker,
) : RootDeviceParametersProvider() {

    init {
        val wifiMgr = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
        // Both permissions are read once. On API 29 and above the network-state permission
        // controls connection details, and on older levels the Wi-Fi-state permission does. The
        // capability block uses the Wi-Fi-state permission on every level.
        val wifiStatePermissionGranted = device.isPermissionGranted(Manifest.permission.ACCESS_WIFI_STATE)
        val networkStatePermissionGranted = device.isPermissionGranted(Manifest.permission.ACCESS_NETWORK_STATE)

        // On API 29 and above, connection info comes only from ConnectivityManager, and wifiMgr is
        // not consulted for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val connMgr =
                context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager

            // A missing connectivity service is reported as unsupported, not as a permission
            // issue.
            if (connMgr == null) {
                setParameters(
                    listOf(
                        DeviceParameterType.WIFI_MAC_ADDRESS,
                        DeviceParameterType.BSSID,
                        DeviceParameterType.SSID,
                        DeviceParameterType.NETWORK_ID
                    ),
                    DeviceParameterUnavailabilityReason.NOT_SUPPORTED_BY_PLATFORM_VERSION_OR_DEPRECATED
                )
            } else if (networkStatePermissionGranted) {
                try {
                    val wifiNetwork = connMgr.activeNetwork

                    // A missing active network, missing capabilities, or a transport other than
                    // Wi-Fi, such as mobile data, all make connectionInfo null through the ?. and
                    // as? operators.
                    val connectionInfo = connMgr.getNetworkCapabilities(wifiNetwork)
                        ?.transportInfo as? WifiInfo

                    if (connectionInfo != null) {
                        setConnectionInfoParameters(connectionInfo)
                    } else {
                        setParameters(
                            listOf(
                                DeviceParameterType.WIFI_MAC_ADDRESS,
                                DeviceParameterType.BSSID,
                                DeviceParameterType.SSID,
                                DeviceParameterType.NETWORK_ID
                            ),
                            DeviceParameterUnavailabilityReason.VALUE_RETURNED_IS_NULL_OR_BLANK
                        )
                    }
                } catch (e: RuntimeException) {
                    // Runtime errors from the calls above, such as a SecurityException, are
                    // reported as unsupported here. The missing-permission case in the else branch
                    // below asks for a prompt instead.
                    setParameters(
                        listOf(
                            DeviceParameterType.WIFI_MAC_ADDRESS,
                            DeviceParameterType.BSSID,
                            DeviceParameterType.SSID,
                            DeviceParameterType.NETWORK_ID
                        ),
                        DeviceParameterUnavailabilityReason.NOT_SUPPORTED_BY_PLATFORM_VERSION_OR_DEPRECATED
                    )
                }
            } else {
                setParameters(
                    listOf(
                        DeviceParameterType.WIFI_MAC_ADDRESS,
                        DeviceParameterType.BSSID,
                        DeviceParameterType.SSID,
                        DeviceParameterType.NETWORK_ID
                    ),
                    DeviceParameterUnavailabilityReason.PROMPTING_USER_FOR_PERMISSION_NEEDED
                )
            }
        } else if (wifiStatePermissionGranted) {
            try {
                // A missing WifiManager is reported as unsupported, even though the permission is
                // held.
                if (wifiMgr == null) {
                    setParameters(
                        listOf(
                            DeviceParameterType.WIFI_MAC_ADDRESS,
                            DeviceParameterType.BSSID,
                            DeviceParameterType.SSID,
                            DeviceParameterType.NETWORK_ID
                        ),
                        DeviceParameterUnavailabilityReason.NOT_SUPPORTED_BY_PLATFORM_VERSION_OR_DEPRECATED
                    )
                } else {
                    // The !! throws if the manager returns null connection info. That exception,
                    // like any other from this try block, is caught below, and all four types are
                    // then marked as needing a permission prompt.
                    @Suppress("DEPRECATION")
                    setConnectionInfoParameters(wifiMgr.connectionInfo!!)
                }
            } catch (_: Exception) {
                setParameters(
                    listOf(
                        DeviceParameterType.WIFI_MAC_ADDRESS,
                        DeviceParameterType.BSSID,
                        DeviceParameterType.SSID,
                        DeviceParameterType.NETWORK_ID
                    ),
                    DeviceParameterUnavailabilityReason.PROMPTING_USER_FOR_PERMISSION_NEEDED
                )
            }
        } else {
            setParameters(
                listOf(
                    DeviceParameterType.WIFI_MAC_ADDRESS,
                    DeviceParameterType.BSSID,
                    DeviceParameterType.SSID,
                    DeviceParameterType.NETWORK_ID
                ),
                DeviceParameterUnavailabilityReason.PROMPTING_USER_FOR_PERMISSION_NEEDED
            )
        }

        // The capability flags are handled separately from the connection block. Apart from RTT,
        // they do not depend on the API level.
        if (wifiStatePermissionGranted) {
            // The RTT feature constant exists from API 28. The check asks the package manager, not
            // WifiManager.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                setParameter(
                    DeviceParameterType.IS_DEVICE_TO_AP_RTT_SUPPORTED,
                    context.packageManager.hasSystemFeature(PackageManager.FEATURE_WIFI_RTT)
                        .toString()
                )
            } else {
                setParameter(
                    DeviceParameterType.IS_DEVICE_TO_AP_RTT_SUPPORTED,
                    null,
                    DeviceParameterUnavailabilityReason.NOT_SUPPORTED_BY_PLATFORM_VERSION_OR_DEPRECATED
                )
            }
            // Reuses the manager fetched at the start. If it is null, the five WifiManager-backed
            // flags are all marked unsupported together.
            if (wifiMgr == null) {
                setParameters(
                    listOf(
                        DeviceParameterType.IS_5GHZ_BAND_SUPPORTED,
                        DeviceParameterType.IS_ENHANCED_POWER_REPORTING_SUPPORTED,
                        DeviceParameterType.IS_P2P_SUPPORTED,
                        DeviceParameterType.IS_PREFERRED_NETWORK_OFFLOAD_SUPPORTED,
                        DeviceParameterType.IS_TDLS_SUPPORTED,
                    ),
                    DeviceParameterUnavailabilityReason.NOT_SUPPORTED_BY_PLATFORM_VERSION_OR_DEPRECATED
                )
            } else {
                // Each Boolean is stored as the string "true" or "false".
                setParameter(
                    DeviceParameterType.IS_5GHZ_BAND_SUPPORTED,
                    wifiMgr.is5GHzBandSupported.toString()
                )
                setParameter(
                    DeviceParameterType.IS_ENHANCED_POWER_REPORTING_SUPPORTED,
                    wifiMgr.isEnhancedPowerReportingSupported.toString()
                )
                setParameter(DeviceParameterType.IS_P2P_SUPPORTED, wifiMgr.isP2pSupported.toString())
                setParameter(
                    DeviceParameterType.IS_PREFERRED_NETWORK_OFFLOAD_SUPPORTED,
                    wifiMgr.isPreferredNetworkOffloadSupported.toString()
                )
                setParameter(DeviceParameterType.IS_TDLS_SUPPORTED, wifiMgr.isTdlsSupported.toString())
            }
            // Always recorded as unavailable when the permission is held; no platform call is
            // made.
            setParameter(
                DeviceParameterType.IS_SCAN_ALWAYS_AVAILABLE,
                null,
                DeviceParameterUnavailabilityReason.NOT_SUPPORTED_BY_PLATFORM_VERSION_OR_DEPRECATED
            )
        } else {
            // Without the Wi-Fi state permission, this sets the four connection types again with
            // the permission-prompt reason. The first block may already have set them, for example
            // from ConnectivityManager on API 29 and above when the network-state permission was
            // granted.
            setParameters(
                listOf(
                    DeviceParameterType.WIFI_MAC_ADDRESS,
                    DeviceParameterType.BSSID,
                    DeviceParameterType.SSID,
                    DeviceParameterType.NETWORK_ID,
                    DeviceParameterType.IS_5GHZ_BAND_SUPPORTED,
                    DeviceParameterType.IS_DEVICE_TO_AP_RTT_SUPPORTED,
                    DeviceParameterType.IS_ENHANCED_POWER_REPORTING_SUPPORTED,
                    DeviceParameterType.IS_P2P_SUPPORTED,
                    DeviceParameterType.IS_PREFERRED_NETWORK_OFFLOAD_SUPPORTED,
                    DeviceParameterType.IS_SCAN_ALWAYS_AVAILABLE,
                    DeviceParameterType.IS_TDLS_SUPPORTED
                ),
                DeviceParameterUnavailabilityReason.PROMPTING_USER_FOR_PERMISSION_NEEDED
            )
        }
    }

    /**
     * Copies one WifiInfo into four parameters. Both the ConnectivityManager path and the
     * WifiManager path call it. Only BSSID is null-checked; the MAC address and SSID are passed to
     * setParameter as returned.
     */
    private fun setConnectionInfoParameters(connectionInfo: WifiInfo) {
        @Suppress("HardwareIds")
        setParameter(DeviceParameterType.WIFI_MAC_ADDRESS, connectionInfo.macAddress)

        connectionInfo.bssid.let { bssid ->
            if (bssid != null) {
                setParameter(DeviceParameterType.BSSID, bssid)
            } else {
                setParameter(
                    DeviceParameterType.BSSID,
                    null,
                    DeviceParameterUnavailabilityReason.VALUE_RETURNED_IS_NULL_OR_BLANK
                )
            }
        }

        setParameter(DeviceParameterType.SSID, connectionInfo.ssid)
        // networkId is an int, so a value of 3 is stored as the string "3".
        setParameter(DeviceParameterType.NETWORK_ID, connectionInfo.networkId.toString())
    }
}
