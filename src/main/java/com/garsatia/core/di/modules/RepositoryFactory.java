package com.garsatia.core.di.modules;

import android.app.Application;

import com.garsatia.core.repository.EventTracker;
import com.garsatia.core.repository.GarsatiaRequestService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryFactory implements Factory<EventTracker> {
  private final CoreModule module;

  /**
   * Both String providers share one type, so only position tells them apart: this one feeds the
   * apiKey parameter of provideRepository.
   */
  private final Provider<String> stringProvider;

  /**
   * Feeds the baseUrl parameter; swapping the two at construction would pass the key as the URL
   * without any type error.
   */
  private final Provider<String> stringProvider2;

  private final Provider<Application> applicationProvider;

  private final Provider<GarsatiaRequestService> fingerprintRequestProvider;

  public RepositoryFactory(CoreModule module, Provider<String> stringProvider,
      Provider<String> stringProvider2, Provider<Application> applicationProvider,
      Provider<GarsatiaRequestService> fingerprintRequestProvider) {
    this.module = module;
    this.stringProvider = stringProvider;
    this.stringProvider2 = stringProvider2;
    this.applicationProvider = applicationProvider;
    this.fingerprintRequestProvider = fingerprintRequestProvider;
  }

  @Override
  public EventTracker get() {
    return provideRepository(module, stringProvider.get(), stringProvider2.get(), applicationProvider.get(), fingerprintRequestProvider.get());
  }

  public static RepositoryFactory create(CoreModule module, Provider<String> stringProvider,
      Provider<String> stringProvider2, Provider<Application> applicationProvider,
      Provider<GarsatiaRequestService> fingerprintRequestProvider) {
    return new RepositoryFactory(module, stringProvider, stringProvider2, applicationProvider, fingerprintRequestProvider);
  }

  /**
   * Argument order matches CoreModule.eventTracker; a null result from it throws
   * NullPointerException.
   */
  public static EventTracker provideRepository(CoreModule instance, String apiKey,
      String baseUrl, Application application, GarsatiaRequestService fingerprintRequest) {
    return Preconditions.checkNotNullFromProvides(instance.eventTracker(apiKey, baseUrl, application, fingerprintRequest));
  }
}
