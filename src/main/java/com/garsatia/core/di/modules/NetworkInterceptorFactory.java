/*
 * Supplies an Interceptor from NetworkModule.provideNetworkInterceptor and has no dependencies of
 * its own; get() and the static provideInterceptor behave the same.
 */
package com.garsatia.core.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.Interceptor;

public final class NetworkInterceptorFactory implements Factory<Interceptor> {
  private final NetworkModule module;

  public NetworkInterceptorFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public Interceptor get() {
    return provideInterceptor(module);
  }

  public static Interceptor provideInterceptor(NetworkModule instance) {
    // A null interceptor throws NullPointerException rather than being passed on.
    return Preconditions.checkNotNullFromProvides(instance.provideNetworkInterceptor());
  }

  public static NetworkInterceptorFactory create(NetworkModule module) {
    return new NetworkInterceptorFactory(module);
  }
}
