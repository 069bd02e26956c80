package com.garsatia.core.model

/**
 * Why a call failed, as the callbacks' failure receives it.
 */
data class GarsatiaError(val message: String?)
