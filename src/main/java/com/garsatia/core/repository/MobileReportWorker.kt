/*
 * Background worker that sends a mobile report to the endpoint service, using the API token and
 * the encoded request from its input data. It fails outright when aborted, when token validation
 * returns null or when the work is stopped. It succeeds on a successful response and asks for a
 * retry on an unsuccessful response or any exception.
 */
package com.garsatia.core.repository

import android.content.Context

import androidx.work.WorkerParameters

import com.garsatia.core.model.MobileReportRequest
import com.garsatia.core.util.encoderdecoder.EncoderDecoder

import kotlinx.coroutines.withContext

class MobileReportWorker(
    context: Context,
    workerParameters : WorkerParameters
) : GarsatiaWorker(
    context,
    workerParameters
) {
    override suspend fun doWork(): Result {
        if (shouldAbort()) {
            return Result.failure()
        }

        val apiToken = inputData.getString("Api")
        val requestData = inputData.getString("MobileReportRequest")

        if (validateApiToken(apiToken) == null) {
            return Result.failure()
        }

        try {
            val mobileReportRequest =
                requestData?.let{EncoderDecoder.decodingFormat().decodeFromString(MobileReportRequest.serializer(), it)}

            return withContext(getCoroutineContextProvider().coroutineContext) {
                val call = getEndpointService()
                    .sendMobileReport("token $apiToken", mobileReportRequest)

                // Stopping is checked both before and after the blocking execute, so a cancelled
                // worker reports failure rather than retry.
                if (isStopped) {
                    return@withContext Result.failure()
                }

                val response = call.execute()

                when {
                    isStopped -> Result.failure()
                    response.isSuccessful -> Result.success()
                    else -> Result.retry()
                }
            }
        } catch (e: Exception) {
            return Result.retry()
        }
    }
}
