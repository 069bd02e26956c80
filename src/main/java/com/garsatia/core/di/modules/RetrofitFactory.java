/*
 * Supplies a RetrofitProvider from NetworkModule.provideRetrofitClient, combining an OkHttpClient
 * with an API key string. The constructor and create only store the module and providers. get()
 * resolves both and hands them to the static provideRetrofit.
 */
package com.garsatia.core.di.modules;

import com.garsatia.core.util.retrofit.RetrofitProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Builds a RetrofitProvider from NetworkModule using the supplied client and API key; the client
 * is resolved before the key on each get().
 */
public final class RetrofitFactory implements Factory<RetrofitProvider> {
  private final NetworkModule module;

  private final Provider<OkHttpClient> clientProvider;

  /**
   * Supplies the apiKey argument; any String provider compiles here, so the wiring must pass the
   * one that holds the API key.
   */
  private final Provider<String> apiKeyProvider;

  public RetrofitFactory(NetworkModule module, Provider<OkHttpClient> clientProvider,
      Provider<String> apiKeyProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.apiKeyProvider = apiKeyProvider;
  }

  @Override
  public RetrofitProvider get() {
    // Nothing is cached, so every call reaches the module again with whatever client the client
    // provider returns.
    return provideRetrofit(module, clientProvider.get(), apiKeyProvider.get());
  }

  public static RetrofitFactory create(NetworkModule module, Provider<OkHttpClient> clientProvider,
      Provider<String> apiKeyProvider) {
    return new RetrofitFactory(module, clientProvider, apiKeyProvider);
  }

  /**
   * Null from NetworkModule.provideRetrofitClient throws NullPointerException.
   */
  public static RetrofitProvider provideRetrofit(NetworkModule instance, OkHttpClient client,
      String apiKey) {
    return Preconditions.checkNotNullFromProvides(instance.provideRetrofitClient(client, apiKey));
  }
}
