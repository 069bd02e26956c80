/*
 * Supplies a FingerprintService that CoreModule.endpointClient builds from a RetrofitProvider.
 * get() fetches the RetrofitProvider anew from its provider and passes it to the static
 * provideRemoteService, so any reuse of the RetrofitProvider depends on how that provider is set
 * up.
 */
package com.garsatia.core.di.modules;

import com.garsatia.core.repository.remote.FingerprintService;
import com.garsatia.core.util.retrofit.RetrofitProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CoreRemoteServiceFactory implements Factory<FingerprintService> {
  private final CoreModule module;

  private final Provider<RetrofitProvider> retrofitProvider;

  public CoreRemoteServiceFactory(CoreModule module,
      Provider<RetrofitProvider> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public FingerprintService get() {
    // Nothing is cached here: two calls to get() make two endpointClient calls and may return two
    // different services.
    return provideRemoteService(module, retrofitProvider.get());
  }

  public static CoreRemoteServiceFactory create(CoreModule module,
      Provider<RetrofitProvider> retrofitProvider) {
    return new CoreRemoteServiceFactory(module, retrofitProvider);
  }

  /**
   * A null service from CoreModule.endpointClient throws NullPointerException instead of
   * being returned.
   */
  public static FingerprintService provideRemoteService(CoreModule instance,
      RetrofitProvider retrofitProvider) {
    return Preconditions.checkNotNullFromProvides(instance.endpointClient(retrofitProvider));
  }
}
