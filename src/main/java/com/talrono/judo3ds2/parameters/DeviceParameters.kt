package com.talrono.judo3ds2.parameters

import com.talrono.judo3ds2.model.Warning

/**
 * What providers gathered: the values read, a reason for each parameter not read, and the
 * warnings.
 */
class DeviceParameters {
    val available = mutableMapOf<DeviceParameterType, String>()
    val unavailable = mutableMapOf<DeviceParameterType, DeviceParameterUnavailabilityReason>()
    val warnings = mutableListOf<Warning>()
}
