/*
 * Supplies a NetworkTransportProvider by handing an Application and a PermissionChecker to
 * CoreModule.connectivityManager. get() pulls both from their providers and forwards them to the
 * static provideConnectivity, which code already holding the values can also call.
 */
package com.garsatia.core.di.modules;

import android.app.Application;

import com.garsatia.core.util.connectivity.NetworkTransportProvider;
import com.garsatia.core.util.permissions.PermissionChecker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConnectivityFactory implements Factory<NetworkTransportProvider> {
  private final CoreModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<PermissionChecker> permissionsProvider;

  public ConnectivityFactory(CoreModule module, Provider<Application> applicationProvider,
      Provider<PermissionChecker> permissionsProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.permissionsProvider = permissionsProvider;
  }

  @Override
  public NetworkTransportProvider get() {
    // Java evaluates the arguments left to right, so the Application is fetched before the
    // PermissionChecker; if the first provider throws, the second is never asked.
    return provideConnectivity(module, applicationProvider.get(), permissionsProvider.get());
  }

  public static ConnectivityFactory create(CoreModule module,
      Provider<Application> applicationProvider,
      Provider<PermissionChecker> permissionsProvider) {
    return new ConnectivityFactory(module, applicationProvider, permissionsProvider);
  }

  public static NetworkTransportProvider provideConnectivity(CoreModule instance,
      Application application, PermissionChecker permissions) {
    // A null from connectivityManager throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.connectivityManager(application, permissions));
  }
}
