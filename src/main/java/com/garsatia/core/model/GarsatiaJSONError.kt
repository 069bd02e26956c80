package com.garsatia.core.model

import kotlinx.serialization.Serializable

/**
 * The error body the API answers a refused request with.
 */
@Serializable
data class GarsatiaJSONError(
    val timestamp: Long,
    val traceId: String? = null,
    val error: String? = null
)
