package com.talrono.judo3ds2.parameters

/**
 * Why a device parameter has no value.
 */
enum class DeviceParameterUnavailabilityReason {
    NOT_SUPPORTED_BY_PLATFORM_VERSION_OR_DEPRECATED,
    PROMPTING_USER_FOR_PERMISSION_NEEDED,
    VALUE_RETURNED_IS_NULL_OR_BLANK
}
