package com.talrono.judo3ds2.model

/**
 * A security warning about the device the SDK runs on.
 */
data class Warning(val id: String, val message: String)
