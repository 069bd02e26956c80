/*
 * Supplies a FingerprintService from WorkerModule.provideEndpointClient and a RetrofitProvider.
 * get() fetches the RetrofitProvider from its provider and passes it to the static
 * provideRemoteService. CoreRemoteServiceFactory builds the same type from CoreModule, so
 * whichever is bound decides the service used.
 */
package com.garsatia.core.di.modules;

import com.garsatia.core.repository.remote.FingerprintService;
import com.garsatia.core.util.retrofit.RetrofitProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WorkerRemoteServiceFactory implements Factory<FingerprintService> {
  private final WorkerModule module;

  private final Provider<RetrofitProvider> retrofitProvider;

  public WorkerRemoteServiceFactory(WorkerModule module,
      Provider<RetrofitProvider> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public FingerprintService get() {
    // No service is kept between calls, so each get() invokes provideEndpointClient again.
    return provideRemoteService(module, retrofitProvider.get());
  }

  public static WorkerRemoteServiceFactory create(WorkerModule module,
      Provider<RetrofitProvider> retrofitProvider) {
    return new WorkerRemoteServiceFactory(module, retrofitProvider);
  }

  /**
   * Null from WorkerModule.provideEndpointClient throws NullPointerException.
   */
  public static FingerprintService provideRemoteService(WorkerModule instance,
      RetrofitProvider retrofitProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideEndpointClient(retrofitProvider));
  }
}
