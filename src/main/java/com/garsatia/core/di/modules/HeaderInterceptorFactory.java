/*
 * Adapts NetworkModule.provideHeaderInterceptor to a Provider with a null check.
 */
package com.garsatia.core.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.Interceptor;

/** Each get() asks NetworkModule for the header interceptor again. */
public final class HeaderInterceptorFactory implements Factory<Interceptor> {
  private final NetworkModule module;

  public HeaderInterceptorFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public Interceptor get() {
    return provideHeaderInterceptor(module);
  }

  public static Interceptor provideHeaderInterceptor(NetworkModule instance) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so get()
    // never yields null.
    return Preconditions.checkNotNullFromProvides(instance.provideHeaderInterceptor());
  }

  public static HeaderInterceptorFactory create(NetworkModule module) {
    return new HeaderInterceptorFactory(module);
  }
}
