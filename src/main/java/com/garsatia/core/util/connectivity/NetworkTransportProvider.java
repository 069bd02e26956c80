package com.garsatia.core.util.connectivity;

import kotlin.coroutines.Continuation;

public interface NetworkTransportProvider {

    /**
     * suspendable call to determine the network transport types
     */
    Object getNetworkTransport(Continuation continuation);

    /**
     * Network transport types mapped to their string values.
     */
    enum TransportType {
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

        private final String value;

        TransportType(String value) {
            this.value = value;
        }

        public final String getValue() {
            return value;
        }
    }
}
