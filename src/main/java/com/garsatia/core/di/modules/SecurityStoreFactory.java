/*
 * Supplies a SecurityManager from CoreModule.securityManager, given a RootChecker and
 * SharedPreferences. get() resolves the RootChecker first and the SharedPreferences second, then
 * forwards both to the static provideSecurityStore, which rejects a null result.
 */
package com.garsatia.core.di.modules;

import android.content.SharedPreferences;

import com.garsatia.core.util.security.RootChecker;
import com.garsatia.core.util.security.SecurityManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SecurityStoreFactory implements Factory<SecurityManager> {
  private final CoreModule module;

  /**
   * Despite the name securityProvider, it yields the RootChecker passed as the security argument.
   */
  private final Provider<RootChecker> securityProvider;

  /**
   * Supplies the SharedPreferences passed to securityManager; SharedPreferencesFactory in this
   * package produces that type from CoreModule.encryptedPreferences.
   */
  private final Provider<SharedPreferences> preferencesProvider;

  public SecurityStoreFactory(CoreModule module, Provider<RootChecker> securityProvider,
      Provider<SharedPreferences> preferencesProvider) {
    this.module = module;
    this.securityProvider = securityProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public SecurityManager get() {
    return provideSecurityStore(module, securityProvider.get(), preferencesProvider.get());
  }

  public static SecurityStoreFactory create(CoreModule module,
      Provider<RootChecker> securityProvider, Provider<SharedPreferences> preferencesProvider) {
    return new SecurityStoreFactory(module, securityProvider, preferencesProvider);
  }

  public static SecurityManager provideSecurityStore(CoreModule instance, RootChecker security,
      SharedPreferences preferences) {
    return Preconditions.checkNotNullFromProvides(instance.securityManager(security, preferences));
  }
}
