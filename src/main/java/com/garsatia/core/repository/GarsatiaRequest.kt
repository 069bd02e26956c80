/*
 * Stores each batch, then asks getWorkerClass how to send it. With null, the Retrofit call from
 * createCall is enqueued and its answer goes to the callback. With a class, a one-time request is
 * built from the overridable constraints, input data and work name, then appended to a unique
 * WorkManager chain, and the callback hears success once it is queued. Subclasses read the stored
 * batch through getEvents.
 */
package com.garsatia.core.repository

import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.garsatia.core.callback.GarsatiaRequestCallback
import com.garsatia.core.model.Events
import com.garsatia.core.model.GarsatiaError
import com.garsatia.core.repository.remote.FingerprintService
import com.garsatia.core.util.expediteIfSupported
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Sends events to the API's click endpoint at once. A subclass that names a worker class is
 * queued with WorkManager instead, and its worker makes the call.
 */
open class GarsatiaRequest(
    private val context: Context,
    private val apiToken: String?,
    private val endpointService: FingerprintService
) : GarsatiaRequestService {

    /**
     * Overwritten by each send before any hook runs, so the hooks see the current batch.
     */
    private var events: Events? = null

    fun getEvents(): Events? = events

    fun getEndpointService(): FingerprintService = endpointService

    open fun getConstraints(): Constraints = Constraints.NONE

    open fun buildInputData(): Data = Data.EMPTY

    /**
     * Null: the request is not queued, and send makes the call itself.
     */
    open fun getWorkerClass(): Class<*>? = null

    open fun createCall(): Call<*> = endpointService.sendFingerprint("token $apiToken", events)

    open fun getWorkName(): String = "GarsatiaSendEvents"

    override fun send(events: Events, callback: GarsatiaRequestCallback?) {
        this.events = events
        try {
            val workerClass = getWorkerClass()
            if (workerClass == null) {
                call(callback)
                return
            }
            @Suppress("UNCHECKED_CAST")
            val request = OneTimeWorkRequest.Builder(workerClass as Class<out ListenableWorker>)
                .setConstraints(getConstraints())
                .setInputData(buildInputData())
                .expediteIfSupported()
                .build() as OneTimeWorkRequest
            // APPEND_OR_REPLACE runs this request after pending work of the same name, or starts a
            // new chain if that work failed or was cancelled.
            WorkManager.getInstance(context)
                .enqueueUniqueWork(getWorkName(), ExistingWorkPolicy.APPEND_OR_REPLACE, request)
            callback?.success()
        } catch (e: Exception) {
            // Exceptions from the builder or from WorkManager become a failure that carries only
            // the exception message.
            callback?.failure(GarsatiaError(e.message))
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun call(callback: GarsatiaRequestCallback?) =
        (createCall() as Call<Any?>).enqueue(object : Callback<Any?> {
            override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
                if (response.isSuccessful) {
                    callback?.success()
                    return
                }
                // The error body can be consumed only once, so it is read here and reused for both
                // the report and the message, e.g. "HTTP 401: " followed by the body.
                val errorBody = response.errorBody()?.string()
                ApiRequestFailed(response.code(), "click", errorBody).report(context, apiToken, errorBody)
                callback?.failure(GarsatiaError("HTTP ${response.code()}: $errorBody"))
            }

            // Transport failures are not reported, only passed to the callback.
            override fun onFailure(call: Call<Any?>, t: Throwable) {
                callback?.failure(GarsatiaError(t.message))
            }
        })
}
