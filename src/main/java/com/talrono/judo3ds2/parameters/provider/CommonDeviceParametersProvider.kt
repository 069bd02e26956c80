package com.talrono.judo3ds2.parameters.provider

/**
 * Returned by getSDKVersion in the gathering service.
 */
const val JUDO_3DS_SDK_VERSION = "1.4.4"
