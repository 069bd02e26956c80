/*
 * Supplies the SecurityHelper that CoreModule.nativeCodeRootChecker returns, through get() or the
 * static provideSecurityHelper.
 */
package com.garsatia.core.di.modules;

import com.garsatia.core.util.security.SecurityHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * No dependencies; each get() calls CoreModule.nativeCodeRootChecker again, and a null result
 * throws NullPointerException.
 */
public final class SecurityHelperFactory implements Factory<SecurityHelper> {
  private final CoreModule module;

  public SecurityHelperFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public SecurityHelper get() {
    // SecurityFactory accepts a Provider<SecurityHelper> and defers calling it through
    // DoubleCheck.lazy. When that provider is this factory, get() runs only once the RootChecker
    // needs the helper.
    return provideSecurityHelper(module);
  }

  public static SecurityHelper provideSecurityHelper(CoreModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.nativeCodeRootChecker());
  }

  public static SecurityHelperFactory create(CoreModule module) {
    return new SecurityHelperFactory(module);
  }
}
