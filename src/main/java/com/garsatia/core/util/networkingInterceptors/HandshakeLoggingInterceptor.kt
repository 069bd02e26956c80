/*
 * Forwards each request down the OkHttp chain unchanged and reads the response's TLS handshake
 * before returning the response.
 */
package com.garsatia.core.util.networkingInterceptors

import okhttp3.Interceptor
import okhttp3.Response

open class HandshakeLoggingInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        chain
            .proceed(chain.request())
            .also { it.handshake }
}
