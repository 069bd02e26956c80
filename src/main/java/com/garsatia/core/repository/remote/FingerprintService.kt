/*
 * Contract for sending events, single fingerprints and mobile reports, each authorized by a token
 * and returned as a Retrofit Call.
 */
package com.garsatia.core.repository.remote

import com.garsatia.core.model.Events
import com.garsatia.core.model.MobileReportRequest
import retrofit2.Call

interface FingerprintService {
    fun sendFingerprint(token: String, events: Events?): Call<Unit>
    fun sendFingerprint(token: String, events: Events?, source: String): Call<Unit>
    fun sendMobileReport(token: String, request: MobileReportRequest?): Call<Unit>
}
