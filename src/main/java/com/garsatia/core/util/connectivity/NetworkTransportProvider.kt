package com.garsatia.core.util.connectivity

interface NetworkTransportProvider {

    /**
     * suspendable call to determine the network transport types
     */
    suspend fun getNetworkTransport(): Any?

    /**
     * Network transport types mapped to their string values.
     */
    enum class TransportType(val value: String) {
        BLUETOOTH("bluetooth"),
        CELLULAR("cellular"),
        ETHERNET("ethernet"),
        LOWPAN("lowpan"),
        USB("usb"),
        VPN("vpn"),
        WIFI("wifi"),
        /**
         * The string values are lower or camel case rather than the constant names, e.g.
         * WIFI_AWARE gives "wifiAware".
         */
        WIFI_AWARE("wifiAware");
    }
}
