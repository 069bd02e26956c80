package com.garsatia.core.di.modules;

import android.app.Application;

import com.garsatia.core.repository.GarsatiaRequestService;
import com.garsatia.core.repository.remote.FingerprintService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds a GarsatiaRequestService from the Application, the API key and a FingerprintService, fetching
 * all three from their providers on every get().
 */
public final class FingerprintRequestFactory implements Factory<GarsatiaRequestService> {
  private final CoreModule module;

  private final Provider<Application> applicationProvider;

  /**
   * The only String here; whatever it supplies is passed as the apiKey parameter.
   */
  private final Provider<String> apiKeyProvider;

  private final Provider<FingerprintService> remoteProvider;

  public FingerprintRequestFactory(CoreModule module, Provider<Application> applicationProvider,
      Provider<String> apiKeyProvider, Provider<FingerprintService> remoteProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.apiKeyProvider = apiKeyProvider;
    this.remoteProvider = remoteProvider;
  }

  @Override
  public GarsatiaRequestService get() {
    return provideGarsatiaRequest(module, applicationProvider.get(), apiKeyProvider.get(), remoteProvider.get());
  }

  public static FingerprintRequestFactory create(CoreModule module, Provider<Application> applicationProvider,
      Provider<String> apiKeyProvider, Provider<FingerprintService> remoteProvider) {
    return new FingerprintRequestFactory(module, applicationProvider, apiKeyProvider, remoteProvider);
  }

  /**
   * Null from CoreModule.provideGarsatiaRequest throws NullPointerException instead of being
   * returned.
   */
  public static GarsatiaRequestService provideGarsatiaRequest(CoreModule instance, Application application,
      String apiKey, FingerprintService remote) {
    return Preconditions.checkNotNullFromProvides(instance.provideGarsatiaRequest(application, apiKey, remote));
  }
}
