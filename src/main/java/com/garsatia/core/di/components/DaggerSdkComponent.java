/*
 * Builds a smaller graph for the background worker: one key and a WorkerModule yield a cached HTTP
 * client with two interceptors, a Retrofit built on that client, the fingerprint service from that
 * Retrofit, and a coroutine context. inject then hands the worker only the service and the
 * coroutine context. No provider is shared with the SDK's own graph, so the worker gets its own
 * client and service.
 */
package com.garsatia.core.di.components;

import com.garsatia.core.di.modules.WorkerAltInterceptorFactory;
import com.garsatia.core.di.modules.WorkerClientFactory;
import com.garsatia.core.di.modules.WorkerCoroutinesFactory;
import com.garsatia.core.di.modules.WorkerInterceptorFactory;
import com.garsatia.core.di.modules.WorkerModule;
import com.garsatia.core.di.modules.WorkerRemoteServiceFactory;
import com.garsatia.core.di.modules.WorkerRetrofitFactory;
import com.garsatia.core.repository.GarsatiaWorker;
import com.garsatia.core.repository.GarsatiaWorker_MembersInjector;
import com.garsatia.core.repository.remote.FingerprintService;
import com.garsatia.core.util.coroutines.CoroutineContextProvider;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/** Builds the worker's dependency graph and injects it into GarsatiaWorker. */
public abstract class DaggerSdkComponent {
  /**
   * Each create(key) call on the returned factory builds a separate worker graph.
   */
  public static SdkComponent.ComponentFactory factory() {
    return new Factory();
  }

  private static final class Factory implements SdkComponent.ComponentFactory {
    @Override
    public SdkComponent create(String key) {
      // A null key throws NullPointerException here.
      Preconditions.checkNotNull(key);
      // A new WorkerModule per call keeps each graph's cached objects separate.
      return new SdkComponentImpl(new WorkerModule(), key);
    }
  }

  private static final class SdkComponentImpl implements SdkComponent {
    /**
     * Fed to the HTTP client alongside the header interceptor.
     */
    private Provider handshakeInterceptorProvider;

    private Provider apiKeyProvider;

    private Provider retrofitProvider;

    private Provider fingerprintServiceProvider;

    private Provider coroutineContextProvider;

    private Provider okHttpClientProvider;

    private Provider headerInterceptorProvider;

    private final SdkComponentImpl sdkComponentImpl = this;

    /**
     * Nothing is stored from the parameters; the module and key live on only inside the providers.
     */
    private SdkComponentImpl(WorkerModule workerModuleParam, String key) {

      initialize(workerModuleParam, key);
    }

    /**
     * okHttpClientProvider needs both interceptor providers, and retrofitProvider needs
     * okHttpClientProvider and apiKeyProvider, so the creation order cannot change.
     */
    private void initialize(WorkerModule workerModuleParam, String key) {
      headerInterceptorProvider = DoubleCheck.provider(WorkerInterceptorFactory.create(workerModuleParam));
      handshakeInterceptorProvider = DoubleCheck.provider(WorkerAltInterceptorFactory.create(workerModuleParam));
      okHttpClientProvider = DoubleCheck.provider(WorkerClientFactory.create(workerModuleParam, headerInterceptorProvider, handshakeInterceptorProvider));
      // The key is wrapped just before Retrofit, which is its only consumer.
      apiKeyProvider = InstanceFactory.create(key);
      // Retrofit is created inside this call and cached, so the service is built once from one
      // Retrofit instance.
      fingerprintServiceProvider = DoubleCheck.provider(WorkerRemoteServiceFactory.create(workerModuleParam,
          retrofitProvider = DoubleCheck.provider(WorkerRetrofitFactory.create(workerModuleParam, okHttpClientProvider, apiKeyProvider))));
      // Independent of the network chain, so its position does not matter.
      coroutineContextProvider = DoubleCheck.provider(WorkerCoroutinesFactory.create(workerModuleParam));
    }

    /**
     * Only fingerprintServiceProvider and coroutineContextProvider reach the worker. The other
     * providers exist only to build fingerprintServiceProvider.
     */
    private GarsatiaWorker injectGarsatiaWorker(GarsatiaWorker instance) {
      // The first get() here builds the whole network chain: service, Retrofit, client and both
      // interceptors.
      GarsatiaWorker_MembersInjector.injectEndpointService(instance, (FingerprintService) fingerprintServiceProvider.get());
      GarsatiaWorker_MembersInjector.injectCoroutineContextProvider(instance, (CoroutineContextProvider) coroutineContextProvider.get());
      return instance;
    }

    @Override
    public void inject(GarsatiaWorker garsatiaWorker) {
      // The worker is filled in place, and the graph keeps no reference to it.
      injectGarsatiaWorker(garsatiaWorker);
    }
  }
}
