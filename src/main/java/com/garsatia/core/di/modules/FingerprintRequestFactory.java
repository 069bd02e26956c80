package com.garsatia.core.di.modules;

import android.app.Application;

import com.garsatia.core.repository.GarsatiaRequestService;
import com.garsatia.core.repository.remote.FingerprintService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds a GarsatiaRequestService from the Application, a base URL and a FingerprintService, fetching
 * all three from their providers on every get().
 */
public final class FingerprintRequestFactory implements Factory<GarsatiaRequestService> {
  private final CoreModule module;

  private final Provider<Application> applicationProvider;

  /**
   * The only String here; whatever it supplies is passed as the baseUrl parameter.
   */
  private final Provider<String> stringProvider;

  private final Provider<FingerprintService> remoteProvider;

  public FingerprintRequestFactory(CoreModule module, Provider<Application> applicationProvider,
      Provider<String> stringProvider, Provider<FingerprintService> remoteProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.stringProvider = stringProvider;
    this.remoteProvider = remoteProvider;
  }

  @Override
  public GarsatiaRequestService get() {
    return provideFingerprintRequest(module, applicationProvider.get(), stringProvider.get(), remoteProvider.get());
  }

  public static FingerprintRequestFactory create(CoreModule module, Provider<Application> applicationProvider,
      Provider<String> stringProvider, Provider<FingerprintService> remoteProvider) {
    return new FingerprintRequestFactory(module, applicationProvider, stringProvider, remoteProvider);
  }

  /**
   * Null from CoreModule.provideGarsatiaRequest throws NullPointerException instead of being
   * returned.
   */
  public static GarsatiaRequestService provideFingerprintRequest(CoreModule instance, Application application,
      String baseUrl, FingerprintService remote) {
    return Preconditions.checkNotNullFromProvides(instance.provideGarsatiaRequest(application, baseUrl, remote));
  }
}
