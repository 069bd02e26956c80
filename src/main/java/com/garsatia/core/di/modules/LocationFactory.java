/*
 * Supplies a LocationProvider by passing the Application from its provider to
 * CoreModule.provideLocationManager each time get() runs. The static provideLocation does the same
 * for callers that already hold an Application.
 */
package com.garsatia.core.di.modules;

import android.app.Application;

import com.garsatia.core.location.LocationProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LocationFactory implements Factory<LocationProvider> {
  private final CoreModule module;

  private final Provider<Application> applicationProvider;

  public LocationFactory(CoreModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public LocationProvider get() {
    return provideLocation(module, applicationProvider.get());
  }

  public static LocationFactory create(CoreModule module,
      Provider<Application> applicationProvider) {
    return new LocationFactory(module, applicationProvider);
  }

  public static LocationProvider provideLocation(CoreModule instance, Application application) {
    // A null LocationProvider from the module throws NullPointerException here instead of reaching
    // injected code.
    return Preconditions.checkNotNullFromProvides(instance.provideLocationManager(application));
  }
}
