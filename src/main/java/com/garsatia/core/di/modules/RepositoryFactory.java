/*
 * Supplies an EventTracker that CoreModule.eventTracker builds from two strings, the Application
 * and a GarsatiaRequestService. get() resolves all four providers and passes the values to the
 * static provideRepository, which performs the null check on the result.
 */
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
   * Supplies the apiKey argument, the first of the two String parameters.
   */
  private final Provider<String> apiKeyProvider;

  /**
   * Feeds the secondaryKey parameter; swapping the two at construction would pass one key as
   * the other without any type error.
   */
  private final Provider<String> secondaryKeyProvider;

  private final Provider<Application> applicationProvider;

  /**
   * Supplies the GarsatiaRequestService handed to eventTracker as its last argument; each get()
   * fetches it again.
   */
  private final Provider<GarsatiaRequestService> garsatiaRequestProvider;

  public RepositoryFactory(CoreModule module, Provider<String> apiKeyProvider,
      Provider<String> secondaryKeyProvider, Provider<Application> applicationProvider,
      Provider<GarsatiaRequestService> garsatiaRequestProvider) {
    this.module = module;
    this.apiKeyProvider = apiKeyProvider;
    this.secondaryKeyProvider = secondaryKeyProvider;
    this.applicationProvider = applicationProvider;
    this.garsatiaRequestProvider = garsatiaRequestProvider;
  }

  @Override
  public EventTracker get() {
    // Evaluation runs left to right: apiKey, secondaryKey, Application, then the request service.
    // An exception from an early provider stops the later ones from being called.
    return provideRepository(module, apiKeyProvider.get(), secondaryKeyProvider.get(), applicationProvider.get(), garsatiaRequestProvider.get());
  }

  /**
   * create takes the same parameter order as the constructor, so the API key provider goes first
   * and the secondary key provider second.
   */
  public static RepositoryFactory create(CoreModule module, Provider<String> apiKeyProvider,
      Provider<String> secondaryKeyProvider, Provider<Application> applicationProvider,
      Provider<GarsatiaRequestService> garsatiaRequestProvider) {
    return new RepositoryFactory(module, apiKeyProvider, secondaryKeyProvider, applicationProvider, garsatiaRequestProvider);
  }

  /**
   * Argument order matches CoreModule.eventTracker; a null result from it throws
   * NullPointerException.
   */
  public static EventTracker provideRepository(CoreModule instance, String apiKey,
      String secondaryKey, Application application, GarsatiaRequestService garsatiaRequest) {
    return Preconditions.checkNotNullFromProvides(instance.eventTracker(apiKey, secondaryKey, application, garsatiaRequest));
  }
}
