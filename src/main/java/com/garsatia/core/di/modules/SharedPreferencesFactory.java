/*
 * Supplies the SharedPreferences that CoreModule.encryptedPreferences builds from the Application.
 * get() resolves the Application and delegates to the static provideSharedPreferences.
 */
package com.garsatia.core.di.modules;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SharedPreferencesFactory implements Factory<SharedPreferences> {
  private final CoreModule module;

  private final Provider<Application> applicationProvider;

  public SharedPreferencesFactory(CoreModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SharedPreferences get() {
    return provideSharedPreferences(module, applicationProvider.get());
  }

  public static SharedPreferencesFactory create(CoreModule module,
      Provider<Application> applicationProvider) {
    return new SharedPreferencesFactory(module, applicationProvider);
  }

  public static SharedPreferences provideSharedPreferences(CoreModule instance,
      Application application) {
    // Null from encryptedPreferences throws NullPointerException; nothing is cached here, so each
    // get() calls encryptedPreferences again with the Application its provider returns.
    return Preconditions.checkNotNullFromProvides(instance.encryptedPreferences(application));
  }
}
