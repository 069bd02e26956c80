package com.garsatia.core.model

import kotlinx.serialization.Serializable

/**
 * The payloads one request sends.
 */
@Serializable
data class Events(val payloads: List<Payload>?)
