/*
 * Sealed base for error reports that turns its code, message and details into ErrorMetadata,
 * adding a location from StackTraceAnalysis.
 */
package com.garsatia.core.repository

import com.garsatia.core.model.ErrorMetadata
import com.garsatia.core.util.stackTraceAnalysis.StackTraceAnalysis

sealed class ErrorReport (private val code: Int,
                          private val message: String,
                          private val details: String) {

    fun toErrorMetadata(): ErrorMetadata =
        ErrorMetadata(
            code = code,
            message = message,
            details = details,
            location = StackTraceAnalysis.getLocation("garsatia")
        )

    companion object
}
