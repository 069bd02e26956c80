/*
 * Supplies a FingerprintGeneratorContract by collecting the Application, EventTracker,
 * SecurityManager, DeviceIdWrapper, PermissionChecker, LocationProvider and
 * NetworkTransportProvider and passing them to CoreModule.fingerprintGenerator. The constructor
 * and create only store the module and providers. get() resolves each provider and forwards the
 * values to the static provideFingerprint, which checks the result for null.
 */
package com.garsatia.core.di.modules;

import android.app.Application;

import com.garsatia.core.location.LocationProvider;
import com.garsatia.core.repository.EventTracker;
import com.garsatia.core.util.connectivity.NetworkTransportProvider;
import com.garsatia.core.util.deviceid.DeviceIdWrapper;
import com.garsatia.core.util.fingerprint.FingerprintGeneratorContract;
import com.garsatia.core.util.permissions.PermissionChecker;
import com.garsatia.core.util.security.SecurityManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Gathers every input CoreModule needs for FingerprintGeneratorContract. All seven providers are asked
 * again on each get(), so unless they cache, every call builds fresh dependencies as well.
 */
public final class FingerprintFactory implements Factory<FingerprintGeneratorContract> {
  private final CoreModule module;

  private final Provider<Application> applicationProvider;

  /**
   * Supplies the EventTracker passed to fingerprintGenerator as its repository argument.
   */
  private final Provider<EventTracker> repositoryProvider;

  private final Provider<SecurityManager> securityProvider;

  private final Provider<DeviceIdWrapper> deviceIdProvider;

  private final Provider<PermissionChecker> permissionsProvider;

  private final Provider<LocationProvider> locationProvider;

  private final Provider<NetworkTransportProvider> connectivityProvider;

  /**
   * Each provider here has a distinct type, so a misordered argument fails to compile rather than
   * quietly wiring the wrong dependency into a slot.
   */
  public FingerprintFactory(CoreModule module, Provider<Application> applicationProvider,
      Provider<EventTracker> repositoryProvider, Provider<SecurityManager> securityProvider,
      Provider<DeviceIdWrapper> deviceIdProvider,
      Provider<PermissionChecker> permissionsProvider, Provider<LocationProvider> locationProvider,
      Provider<NetworkTransportProvider> connectivityProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.repositoryProvider = repositoryProvider;
    this.securityProvider = securityProvider;
    this.deviceIdProvider = deviceIdProvider;
    this.permissionsProvider = permissionsProvider;
    this.locationProvider = locationProvider;
    this.connectivityProvider = connectivityProvider;
  }

  @Override
  public FingerprintGeneratorContract get() {
    // Arguments are evaluated left to right, so the providers are called in declaration order,
    // Application first and NetworkTransportProvider last. An exception from one provider leaves
    // every later one unrequested, and no generator is built.
    return provideFingerprint(module, applicationProvider.get(), repositoryProvider.get(), securityProvider.get(), deviceIdProvider.get(), permissionsProvider.get(), locationProvider.get(), connectivityProvider.get());
  }

  /**
   * create is equivalent to the constructor and keeps the same parameter order.
   */
  public static FingerprintFactory create(CoreModule module,
      Provider<Application> applicationProvider, Provider<EventTracker> repositoryProvider,
      Provider<SecurityManager> securityProvider, Provider<DeviceIdWrapper> deviceIdProvider,
      Provider<PermissionChecker> permissionsProvider, Provider<LocationProvider> locationProvider,
      Provider<NetworkTransportProvider> connectivityProvider) {
    return new FingerprintFactory(module, applicationProvider, repositoryProvider, securityProvider, deviceIdProvider, permissionsProvider, locationProvider, connectivityProvider);
  }

  public static FingerprintGeneratorContract provideFingerprint(CoreModule instance,
      Application application, EventTracker repository, SecurityManager security,
      DeviceIdWrapper deviceId, PermissionChecker permissions, LocationProvider locationProvider,
      NetworkTransportProvider connectivity) {
    // The module receives the dependencies in the same order as the parameters; a null generator
    // throws NullPointerException before it reaches any caller.
    return Preconditions.checkNotNullFromProvides(instance.fingerprintGenerator(application, repository, security, deviceId, permissions, locationProvider, connectivity));
  }
}
