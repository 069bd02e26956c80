/*
 * Supplies a RootChecker by passing the Application and a lazily resolved SecurityHelper to
 * CoreModule.rootChecker. get() wraps the SecurityHelper provider with DoubleCheck.lazy instead of
 * calling it, so the helper is built only when the RootChecker first asks for it.
 */
package com.garsatia.core.di.modules;

import android.app.Application;

import com.garsatia.core.util.security.RootChecker;
import com.garsatia.core.util.security.SecurityHelper;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SecurityFactory implements Factory<RootChecker> {
  private final CoreModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<SecurityHelper> lazyProvider;

  public SecurityFactory(CoreModule module, Provider<Application> applicationProvider,
      Provider<SecurityHelper> lazyProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.lazyProvider = lazyProvider;
  }

  @Override
  public RootChecker get() {
    // Each call creates a fresh Lazy. That Lazy calls lazyProvider at most once and returns the
    // same helper afterwards, but RootCheckers from two separate calls do not share it.
    return provideSecurity(module, applicationProvider.get(), DoubleCheck.lazy(lazyProvider));
  }

  public static SecurityFactory create(CoreModule module, Provider<Application> applicationProvider,
      Provider<SecurityHelper> lazyProvider) {
    return new SecurityFactory(module, applicationProvider, lazyProvider);
  }

  public static RootChecker provideSecurity(CoreModule instance, Application application,
      Lazy<SecurityHelper> lazySecurity) {
    return Preconditions.checkNotNullFromProvides(instance.rootChecker(application, lazySecurity));
  }
}
