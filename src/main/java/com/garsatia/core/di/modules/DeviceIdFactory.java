/*
 * Supplies a DeviceIdWrapper by passing an AppDatabase and an EventTracker to
 * CoreModule.deviceIdWrapper. get() resolves both dependencies from their providers, then
 * delegates to the static provideDeviceId, which holds the null check.
 */
package com.garsatia.core.di.modules;

import com.garsatia.core.repository.EventTracker;
import com.garsatia.core.repository.db.AppDatabase;
import com.garsatia.core.util.deviceid.DeviceIdWrapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DeviceIdFactory implements Factory<DeviceIdWrapper> {
  private final CoreModule module;

  private final Provider<AppDatabase> databaseProvider;

  /**
   * Although named repositoryProvider, it supplies the EventTracker that reaches deviceIdWrapper
   * as its second argument.
   */
  private final Provider<EventTracker> repositoryProvider;

  public DeviceIdFactory(CoreModule module, Provider<AppDatabase> databaseProvider,
      Provider<EventTracker> repositoryProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public DeviceIdWrapper get() {
    // The database is resolved before the EventTracker, left to right; a failure while building
    // the database ends the call before the tracker is requested.
    return provideDeviceId(module, databaseProvider.get(), repositoryProvider.get());
  }

  public static DeviceIdFactory create(CoreModule module, Provider<AppDatabase> databaseProvider,
      Provider<EventTracker> repositoryProvider) {
    return new DeviceIdFactory(module, databaseProvider, repositoryProvider);
  }

  /**
   * A null from CoreModule.deviceIdWrapper becomes a NullPointerException here instead of being
   * returned.
   */
  public static DeviceIdWrapper provideDeviceId(CoreModule instance, AppDatabase database,
      EventTracker repository) {
    return Preconditions.checkNotNullFromProvides(instance.deviceIdWrapper(database, repository));
  }
}
