package com.garsatia.core.util.deviceid

interface DeviceIdWrapper {
    /**
     * The installation's device id: the same one on every call and after a restart.
     */
    fun getDeviceId(): String
}
