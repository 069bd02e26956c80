/*
 * Supplies a PermissionChecker straight from CoreModule, either through an instance's get() or
 * through the static providePermissions.
 */
package com.garsatia.core.di.modules;

import com.garsatia.core.util.permissions.PermissionChecker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * No dependencies; every get() calls CoreModule.permissionsManager again and turns a null result
 * into a NullPointerException.
 */
public final class PermissionsFactory implements Factory<PermissionChecker> {
  private final CoreModule module;

  public PermissionsFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public PermissionChecker get() {
    return providePermissions(module);
  }

  /**
   * create only stores the module; permissionsManager is not called until get() or
   * providePermissions runs.
   */
  public static PermissionsFactory create(CoreModule module) {
    return new PermissionsFactory(module);
  }

  public static PermissionChecker providePermissions(CoreModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.permissionsManager());
  }
}
