package com.garsatia.core.di.modules;

import com.garsatia.core.util.retrofit.RetrofitProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Worker-side RetrofitProvider from WorkerModule; RetrofitFactory builds the same type from
 * NetworkModule, so the wiring decides which client and API key a caller ends up with.
 */
public final class WorkerRetrofitFactory implements Factory<RetrofitProvider> {
  private final WorkerModule module;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<String> apiKeyProvider;

  public WorkerRetrofitFactory(WorkerModule module, Provider<OkHttpClient> clientProvider,
      Provider<String> apiKeyProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.apiKeyProvider = apiKeyProvider;
  }

  @Override
  public RetrofitProvider get() {
    return provideRetrofit(module, clientProvider.get(), apiKeyProvider.get());
  }

  public static WorkerRetrofitFactory create(WorkerModule module,
      Provider<OkHttpClient> clientProvider, Provider<String> apiKeyProvider) {
    return new WorkerRetrofitFactory(module, clientProvider, apiKeyProvider);
  }

  /**
   * Null from WorkerModule.provideRetrofitClient throws NullPointerException.
   */
  public static RetrofitProvider provideRetrofit(WorkerModule instance, OkHttpClient client,
      String apiKey) {
    return Preconditions.checkNotNullFromProvides(instance.provideRetrofitClient(client, apiKey));
  }
}
