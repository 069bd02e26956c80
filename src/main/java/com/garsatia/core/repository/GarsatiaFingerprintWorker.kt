/*
 * Uploads a queued fingerprint batch. After the attempt and token checks, it decodes the "Payload"
 * JSON into Events and runs the call synchronously in the injected coroutine context. An HTTP
 * error is reported and ends the work, and any exception asks for a retry.
 */
package com.garsatia.core.repository

import android.content.Context
import androidx.work.WorkerParameters
import com.garsatia.core.model.Events
import com.garsatia.core.util.encoderdecoder.EncoderDecoder
import kotlinx.coroutines.withContext

/**
 * Sends the fingerprint that a SendFingerprintRequest queued. An error answer is reported and not
 * retried; a call that could not be made is.
 */
class GarsatiaFingerprintWorker(
    context: Context,
    workerParameters: WorkerParameters
) : GarsatiaWorker(context, workerParameters) {

    override suspend fun doWork(): Result {
        // runAttemptCount starts at 0, so runs 0 to 4 may call the API, and the run counted 5
        // fails without making a call.
        if (shouldAbort()) {
            return Result.failure()
        }
        val apiToken = inputData.getString("Api")
        // Besides rejecting a null or blank token, this call injects the endpoint service and the
        // context provider that the code below needs.
        if (validateApiToken(apiToken) == null) {
            return Result.failure()
        }
        return try {
            val events = inputData.getString("Payload")?.let {
                EncoderDecoder.decodingFormat().decodeFromString(Events.serializer(), it)
            }
            withContext(getCoroutineContextProvider().coroutineContext) {
                val call = getEndpointService().sendFingerprint("token $apiToken", events, "android")
                // isStopped is checked both before and after execute, so cancelled work neither
                // starts the request nor reports its answer.
                if (isStopped) {
                    return@withContext Result.failure()
                }
                val response = call.execute()
                when {
                    isStopped -> Result.failure()
                    response.isSuccessful -> Result.success()
                    else -> {
                        val errorBody = response.errorBody()?.string()
                        ApiRequestFailed(response.code(), "fingerprint", errorBody)
                            .report(applicationContext, apiToken, errorBody)
                        Result.failure()
                    }
                }
            }
        } catch (e: Exception) {
            Result.retry()
        }
    }
}
