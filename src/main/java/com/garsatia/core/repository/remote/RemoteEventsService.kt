/*
 * Implements FingerprintService on top of Retrofit. It builds the EventsEndpoints proxy once from
 * the provided Retrofit instance, and each method then forwards its token and body to one POST
 * endpoint. Every method returns the Call without running it, so the caller decides whether to
 * execute or enqueue it.
 */
package com.garsatia.core.repository.remote

import com.garsatia.core.model.Events
import com.garsatia.core.model.MobileReportRequest
import com.garsatia.core.model.Payload
import com.garsatia.core.util.retrofit.RetrofitProvider
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

internal class RemoteEventsService(private val retrofitClient: RetrofitProvider) :
    FingerprintService {

    private val endpoints: EventsEndpoints =
        retrofitClient.retrofit.create(EventsEndpoints::class.java)


    override fun sendFingerprint(token: String, events: Events?) =
        endpoints.postClick(token, events)

    /**
     * Only the first payload is sent, with source as a query parameter. Null events give a null
     * body, and an empty payloads list makes get(0) throw.
     */
    override fun sendFingerprint(token: String, events: Events?, source: String) =
        endpoints.postFingerprint(token, events?.payloads?.get(0), source)

    override fun sendMobileReport(token: String, request: MobileReportRequest?) =
        endpoints.postMobileReport(token, request)

    /**
     * The paths are relative and resolve against the base URL of the Retrofit instance. The token
     * is sent verbatim as the Authorization header.
     */
    interface EventsEndpoints {
        @POST("click")
        fun postClick(
            @Header("Authorization") token: String,
            @Body objectAsJSon: Events?
        ): Call<Unit>

        @POST("mobilereport")
        fun postMobileReport(
            @Header("Authorization") token: String,
            @Body mobileReportRequest: MobileReportRequest?
        ): Call<Unit>

        @POST("fingerprint")
        fun postFingerprint(
            @Header("Authorization") token: String,
            @Body objectAsJSon: Payload?,
            @Query("source") source: String
        ): Call<Unit>

    }
}
