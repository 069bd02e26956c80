/*
 * Turns an API error response into a mobile error report and queues it with WorkManager for
 * MobileReportWorker to send.
 */
package com.garsatia.core.repository

import android.content.Context
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.garsatia.core.model.GarsatiaJSONError
import com.garsatia.core.model.MobileError
import com.garsatia.core.model.MobileReportRequest
import com.garsatia.core.util.encoderdecoder.EncoderDecoder

/**
 * The API answered one of the SDK's requests with an error status.
 */
internal class ApiRequestFailed(code: Int, endpoint: String, details: String?) :
    ErrorReport(code, "The $endpoint request failed", details ?: "HTTP $code") {

    /**
     * Queues a mobile report of this error, carrying the API's own error when its body is one.
     */
    fun report(context: Context, apiToken: String?, errorBody: String?) {
        val metadata = toErrorMetadata()
        // A null body, or one that isn't a GarsatiaJSONError, yields null instead of failing the
        // report.
        val apiError = try {
            errorBody?.let { EncoderDecoder.decodingFormat().decodeFromString(GarsatiaJSONError.serializer(), it) }
        } catch (e: Exception) {
            null
        }
        // With a parsed API error, its fields go into the report; otherwise the current time in
        // milliseconds and the raw body are passed instead.
        val mobileError = apiError?.let { MobileError(it, SOURCE, metadata) }
            ?: MobileError(System.currentTimeMillis(), null, SOURCE, errorBody, metadata)
        // The input data carries the token under "Api" and the encoded report under
        // "MobileReportRequest"; the worker must read the same keys.
        val request = OneTimeWorkRequest.Builder(MobileReportWorker::class.java)
            .setInputData(
                Data.Builder()
                    .putString("Api", apiToken)
                    .putString(
                        "MobileReportRequest",
                        EncoderDecoder.encodingFormat().encodeToString(MobileReportRequest.serializer(), MobileReportRequest(mobileError))
                    )
                    .build()
            )
            .build()
        // enqueue returns at once, and WorkManager sends the report later, outside this call.
        WorkManager.getInstance(context).enqueue(request)
    }

    private companion object {
        const val SOURCE = "android"
    }
}
