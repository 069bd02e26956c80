/*
 * Declares the contract for checking Android permissions and a closed set of permission
 * descriptors. Each descriptor pairs a manifest permission name with the lowest SDK level it
 * applies from, and both have defaults, so a descriptor built with no arguments can go straight to
 * checkPermission. Descriptors are data classes, so two built with equal fields compare equal.
 */
package com.garsatia.core.util.permissions

import android.content.Context
import android.os.Build

/* ktlint-disable public-api */
public interface PermissionChecker {
    /**
     * Takes a bare permission string, so unlike checkPermission no minimum SDK level comes with
     * it.
     */
    public fun hasPermission(context: Context, permissionName: String): Boolean

    /**
     * Receives the whole descriptor, so an implementation can read both name and minSdk.
     */
    public fun checkPermission(context: Context, permission: Permission): Boolean

    /**
     * Sealed, so every subtype is declared here and a when over Permission can be exhaustive;
     * adding a subtype forces such when expressions to handle it.
     */
    public sealed interface Permission {

        public val name: String
        /**
         * Defaults are 21 (LOLLIPOP) for most descriptors here, and 26, 31 or 33 for the later
         * ones.
         */
        public val minSdk: Int

        public data class ReadPhoneStatePermission(
            override val name: String = "android.permission.READ_PHONE_STATE",
            override val minSdk: Int = Build.VERSION_CODES.LOLLIPOP
        ) : Permission {
            /**
             * Replaces the data-class toString with a short label and prints minSdk as fromSdk,
             * e.g. ReadPhoneState(name=android.permission.READ_PHONE_STATE, fromSdk=21).
             */
            override fun toString(): String =
                "ReadPhoneState(name=$name, fromSdk=$minSdk)"
        }

        public data class AccessNetworkStatePermission(
            override val name: String = "android.permission.ACCESS_NETWORK_STATE",
            override val minSdk: Int = Build.VERSION_CODES.LOLLIPOP
        ) : Permission {
            override fun toString(): String =
                "AccessNetworkState(name=$name, fromSdk=$minSdk)"
        }

        public data class BluetoothPermission(
            override val name: String = "android.permission.BLUETOOTH",
            override val minSdk: Int = Build.VERSION_CODES.LOLLIPOP
        ) : Permission {
            override fun toString(): String =
                "Bluetooth(name=$name, fromSdk=$minSdk)"
        }

        public data class FineLocationPermission(
            override val name: String = "android.permission.ACCESS_FINE_LOCATION",
            override val minSdk: Int = Build.VERSION_CODES.LOLLIPOP
        ) : Permission {
            override fun toString(): String =
                "FineLocation(name=$name, fromSdk=$minSdk)"
        }

        public data class CoarseLocationPermission(
            override val name: String = "android.permission.ACCESS_COARSE_LOCATION",
            override val minSdk: Int = Build.VERSION_CODES.LOLLIPOP
        ) : Permission {
            override fun toString(): String =
                "CoarseLocation(name=$name, fromSdk=$minSdk)"
        }

        public data class AccessWifiStatePermission(
            override val name: String = "android.permission.ACCESS_WIFI_STATE",
            override val minSdk: Int = Build.VERSION_CODES.LOLLIPOP
        ) : Permission {
            override fun toString(): String =
                "AccessWifiState(name=$name, fromSdk=$minSdk)"
        }

        /**
         * Defaults to O (26), and its toString label is PackagesInstall.
         */
        public data class RequestInstallPackagesPermission(
            override val name: String = "android.permission.REQUEST_INSTALL_PACKAGES",
            override val minSdk: Int = Build.VERSION_CODES.O
        ) : Permission {
            override fun toString(): String =
                "PackagesInstall(name=$name, fromSdk=$minSdk)"
        }

        /**
         * Defaults to S (31).
         */
        public data class BluetoothConnectPermission(
            override val name: String = "android.permission.BLUETOOTH_CONNECT",
            override val minSdk: Int = Build.VERSION_CODES.S
        ) : Permission {
            override fun toString(): String =
                "BluetoothConnect(name=$name, fromSdk=$minSdk)"
        }

        /**
         * Defaults to TIRAMISU (33), the highest minSdk in this set.
         */
        public data class ReadBasicPhoneStatePermission(
            override val name: String = "android.permission.READ_BASIC_PHONE_STATE",
            override val minSdk: Int = Build.VERSION_CODES.TIRAMISU
        ) : Permission {
            override fun toString(): String =
                "ReadBasicPhoneState(name=$name, fromSdk=$minSdk)"
        }
    }
}
