/*
 * Exposes a Retrofit instance to callers through a single accessor.
 */
package com.garsatia.core.util.retrofit;

import retrofit2.Retrofit;

public interface RetrofitProvider {
    Retrofit getRetrofit();
}
