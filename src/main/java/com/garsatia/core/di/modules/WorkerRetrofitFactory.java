package com.garsatia.core.di.modules;

import com.garsatia.core.util.retrofit.RetrofitProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Worker-side RetrofitProvider from WorkerModule; RetrofitFactory builds the same type from
 * NetworkModule, so the wiring decides which client and base URL a caller ends up with.
 */
public final class WorkerRetrofitFactory implements Factory<RetrofitProvider> {
  private final WorkerModule module;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<String> baseUrlProvider;

  public WorkerRetrofitFactory(WorkerModule module, Provider<OkHttpClient> clientProvider,
      Provider<String> baseUrlProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.baseUrlProvider = baseUrlProvider;
  }

  @Override
  public RetrofitProvider get() {
    return provideRetrofit(module, clientProvider.get(), baseUrlProvider.get());
  }

  public static WorkerRetrofitFactory create(WorkerModule module,
      Provider<OkHttpClient> clientProvider, Provider<String> baseUrlProvider) {
    return new WorkerRetrofitFactory(module, clientProvider, baseUrlProvider);
  }

  /**
   * Null from WorkerModule.provideRetrofitClient throws NullPointerException.
   */
  public static RetrofitProvider provideRetrofit(WorkerModule instance, OkHttpClient client,
      String baseUrl) {
    return Preconditions.checkNotNullFromProvides(instance.provideRetrofitClient(client, baseUrl));
  }
}
