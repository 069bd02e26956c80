package com.talrono.judo3ds2.parameters.provider

import com.talrono.judo3ds2.parameters.DeviceParameterType
import com.talrono.judo3ds2.parameters.DeviceParameterUnavailabilityReason
import com.talrono.judo3ds2.parameters.DeviceParameterUnavailabilityReason.VALUE_RETURNED_IS_NULL_OR_BLANK
import com.talrono.judo3ds2.parameters.DeviceParameters

/**
 * Base of the providers: each one sets its parameters while it is constructed.
 */
abstract class RootDeviceParametersProvider {

    protected val parameters = DeviceParameters()

    fun retrieveParameters(): DeviceParameters = parameters

    /**
     * A value is stored as available. A null value is stored as unavailable, for the reason given
     * or, with none, as null-or-blank. Setting a type again replaces what it had.
     */
    protected fun setParameter(
        type: DeviceParameterType,
        value: String? = null,
        unavailabilityReason: DeviceParameterUnavailabilityReason? = null
    ) {
        if (value != null) {
            parameters.unavailable.remove(type)
            parameters.available[type] = value
        } else {
            parameters.available.remove(type)
            parameters.unavailable[type] = unavailabilityReason ?: VALUE_RETURNED_IS_NULL_OR_BLANK
        }
    }

    protected fun setParameters(
        types: List<DeviceParameterType>,
        unavailabilityReason: DeviceParameterUnavailabilityReason
    ) {
        types.forEach { setParameter(it, unavailabilityReason = unavailabilityReason) }
    }
}
