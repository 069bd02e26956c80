/*
 * Supplies an OkHttpClient from WorkerModule.provideOkHttpClient using two Interceptors; unlike
 * NetworkClientFactory it takes no Application or Cache. get() resolves both interceptors and
 * delegates to the static provideOkHttpClient, which rejects a null client.
 */
package com.garsatia.core.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class WorkerClientFactory implements Factory<OkHttpClient> {
  private final WorkerModule module;

  private final Provider<Interceptor> interceptorProvider;

  /**
   * Shares its type with interceptorProvider, so swapping the two at construction still compiles
   * and reverses their slots in provideOkHttpClient.
   */
  private final Provider<Interceptor> secondInterceptorProvider;

  public WorkerClientFactory(WorkerModule module, Provider<Interceptor> interceptorProvider,
      Provider<Interceptor> secondInterceptorProvider) {
    this.module = module;
    this.interceptorProvider = interceptorProvider;
    this.secondInterceptorProvider = secondInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // The first interceptor is resolved before the second.
    return provideOkHttpClient(module, interceptorProvider.get(), secondInterceptorProvider.get());
  }

  public static WorkerClientFactory create(WorkerModule module,
      Provider<Interceptor> interceptorProvider, Provider<Interceptor> secondInterceptorProvider) {
    return new WorkerClientFactory(module, interceptorProvider, secondInterceptorProvider);
  }

  public static OkHttpClient provideOkHttpClient(WorkerModule instance, Interceptor interceptor,
      Interceptor secondInterceptor) {
    return Preconditions.checkNotNullFromProvides(instance.provideOkHttpClient(interceptor, secondInterceptor));
  }
}
