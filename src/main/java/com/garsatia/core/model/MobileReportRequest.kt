package com.garsatia.core.model

import kotlinx.serialization.Serializable

/**
 * The body of a mobile error report.
 */
@Serializable
data class MobileReportRequest(val error: MobileError)
