package com.garsatia.core.model

import kotlinx.serialization.Serializable

/**
 * One event or fingerprint as the API receives it. The first six values come from the payload
 * generator; the fingerprint generator fills in the device's details.
 */
@Serializable
data class Payload(
    val libVer: String,
    val deviceId: String,
    val platform: String,
    val sessionId: String,
    val sdkSessionId: String?,
    val customerId: String?,
    var eventType: String? = null,
    var pageTitle: String? = null,
    var screenInfo: ScreenInfo? = null,
    var timezoneInfo: TimezoneInfo? = null,
    var carrierInfo: CarrierInfo? = null,
    var connectivity: Connectivity? = null,
    var latitude: Double? = null,
    var longitude: Double? = null,
    var trustedInstaller: Boolean? = null,
    var installerName: String? = null,
    var hooksDetected: Boolean? = null,
    var debuggerAttached: Boolean? = null,
    var codeTampered: Boolean? = null,
    var probablyEmulator: Boolean? = null,
    var supportedDevice: Boolean? = null
)
