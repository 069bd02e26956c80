package com.garsatia.core.repository

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.garsatia.core.di.components.SdkComponent
import com.garsatia.core.repository.remote.FingerprintService
import com.garsatia.core.util.coroutines.CoroutineContextProvider

/**
 * A worker that calls the API with the key it is given; its service and coroutine context come
 * from the worker's own graph, built for that key.
 */
abstract class GarsatiaWorker(
    context: Context,
    workerParameters: WorkerParameters
) : CoroutineWorker(context, workerParameters) {

    companion object {
        /**
         * Runs after which a failing report or request is given up on.
         */
        const val MAX_RUN_ATTEMPTS = 5
    }

    @JvmField
    internal var endpointService: FingerprintService? = null

    @JvmField
    internal var coroutineContextProvider: CoroutineContextProvider? = null

    /**
     * True once the work has been retried as often as it may be.
     */
    fun shouldAbort(): Boolean = runAttemptCount >= MAX_RUN_ATTEMPTS

    /**
     * The token when it can authorise a call, with the worker's graph built for it; null when it
     * cannot.
     */
    fun validateApiToken(apiToken: String?): String? {
        if (apiToken.isNullOrBlank()) return null
        SdkComponent.create(apiToken).inject(this)
        return apiToken
    }

    internal fun getEndpointService(): FingerprintService = endpointService!!

    fun getCoroutineContextProvider(): CoroutineContextProvider = coroutineContextProvider!!
}
