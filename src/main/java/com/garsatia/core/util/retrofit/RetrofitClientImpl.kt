/*
 * Returns the Retrofit instance given at construction, the same one on every call.
 */
package com.garsatia.core.util.retrofit

import retrofit2.Retrofit

internal class RetrofitClientImpl(private val retrofit: Retrofit) : RetrofitProvider {
    override fun getRetrofit(): Retrofit = retrofit
}
