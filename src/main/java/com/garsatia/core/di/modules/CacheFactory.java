/*
 * Dagger factory that turns NetworkModule.provideCache into a Provider of Cache, reading the
 * application from its provider at each get().
 */
package com.garsatia.core.di.modules;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;

/**
 * Each get() asks NetworkModule for a new Cache; one shared cache needs a caching provider around
 * this factory.
 */
public final class CacheFactory implements Factory<Cache> {
  private final NetworkModule module;

  private final Provider<Application> applicationProvider;

  public CacheFactory(NetworkModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Cache get() {
    return provideCache(module, applicationProvider.get());
  }

  public static CacheFactory create(NetworkModule module,
      Provider<Application> applicationProvider) {
    return new CacheFactory(module, applicationProvider);
  }

  public static Cache provideCache(NetworkModule instance, Application application) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so get()
    // never yields a null cache.
    return Preconditions.checkNotNullFromProvides(instance.provideCache(application));
  }
}
