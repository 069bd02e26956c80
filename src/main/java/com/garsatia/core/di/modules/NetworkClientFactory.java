/*
 * Supplies an OkHttpClient from NetworkModule.provideOkHttpClient, given an Application, a Cache
 * and two Interceptors. get() resolves all four from their providers and delegates to the static
 * provideOkHttpClient, which rejects a null client.
 */
package com.garsatia.core.di.modules;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class NetworkClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<Cache> cacheProvider;

  /**
   * Both interceptor providers share the type Provider<Interceptor>, so only position tells them
   * apart; passing them to the constructor in the other order still compiles and hands the module
   * each interceptor in the other's slot.
   */
  private final Provider<Interceptor> interceptorProvider;

  private final Provider<Interceptor> secondInterceptorProvider;

  public NetworkClientFactory(NetworkModule module, Provider<Application> applicationProvider,
      Provider<Cache> cacheProvider, Provider<Interceptor> interceptorProvider,
      Provider<Interceptor> secondInterceptorProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.cacheProvider = cacheProvider;
    this.interceptorProvider = interceptorProvider;
    this.secondInterceptorProvider = secondInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Providers are called left to right: Application, Cache, then the two interceptors. No client
    // is cached, so each call invokes the module again.
    return provideOkHttpClient(module, applicationProvider.get(), cacheProvider.get(), interceptorProvider.get(), secondInterceptorProvider.get());
  }

  public static NetworkClientFactory create(NetworkModule module,
      Provider<Application> applicationProvider, Provider<Cache> cacheProvider,
      Provider<Interceptor> interceptorProvider, Provider<Interceptor> secondInterceptorProvider) {
    return new NetworkClientFactory(module, applicationProvider, cacheProvider, interceptorProvider, secondInterceptorProvider);
  }

  public static OkHttpClient provideOkHttpClient(NetworkModule instance, Application application,
      Cache cache, Interceptor interceptor, Interceptor secondInterceptor) {
    return Preconditions.checkNotNullFromProvides(instance.provideOkHttpClient(application, cache, interceptor, secondInterceptor));
  }
}
