/*
 * Describes a fingerprint upload for the GarsatiaRequest base. It requires a connected network and
 * packs the API token and the encoded events into worker input data under "Api" and "Payload". It
 * names GarsatiaFingerprintWorker as the worker class and "GarsatiaSendFingerprint" as the work
 * name, and it can also build the Retrofit call directly.
 */
package com.garsatia.core.repository

import android.content.Context

import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType

import com.garsatia.core.model.Events
import com.garsatia.core.repository.remote.FingerprintService
import com.garsatia.core.util.encoderdecoder.EncoderDecoder

import kotlinx.serialization.builtins.nullable

import retrofit2.Call

class SendFingerprintRequest (
    context: Context,
    private val apiToken: String?,
    endpointService: FingerprintService
) : GarsatiaRequest(context, apiToken, endpointService) {

    override fun getConstraints(): Constraints =
        Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

    override fun buildInputData(): Data =
        Data.Builder()
            .putString("Api", apiToken)
            .putString("Payload", EncoderDecoder.encodingFormat().encodeToString(Events.serializer().nullable, getEvents()))
            .build()

    override fun getWorkerClass(): Class<*> = GarsatiaFingerprintWorker::class.java

    override fun createCall(): Call<*> =
        getEndpointService().sendFingerprint(
            "token $apiToken",
            getEvents()
        )

    override fun getWorkName(): String = "GarsatiaSendFingerprint"
}
