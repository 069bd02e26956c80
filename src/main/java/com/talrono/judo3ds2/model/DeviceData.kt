package com.talrono.judo3ds2.model

import com.talrono.judo3ds2.parameters.DeviceParameterType
import com.talrono.judo3ds2.parameters.DeviceParameterUnavailabilityReason

/**
 * The gathered device parameters: the values read, the reason for each one not read, and the ids
 * of the warnings.
 */
data class DeviceData(
    val available: Map<DeviceParameterType, String>,
    val unavailable: Map<DeviceParameterType, DeviceParameterUnavailabilityReason>?,
    val deviceWarnings: List<String>?
)
