/*
 * Static setters through which injection fills a GarsatiaWorker's endpoint service and coroutine
 * context provider; until both have run, the worker's getters throw on their non-null assertions.
 */
package com.garsatia.core.repository;

import com.garsatia.core.repository.remote.FingerprintService;
import com.garsatia.core.util.coroutines.CoroutineContextProvider;

import dagger.MembersInjector;

/** Sets the injected dependencies on the fields of a GarsatiaWorker instance. */
public abstract class GarsatiaWorker_MembersInjector implements MembersInjector {
  public static void injectEndpointService(GarsatiaWorker instance, FingerprintService endpointService) {
    instance.endpointService = endpointService;
  }

  public static void injectCoroutineContextProvider(GarsatiaWorker instance,
      CoroutineContextProvider coroutineContextProvider) {
    instance.coroutineContextProvider = coroutineContextProvider;
  }
}
