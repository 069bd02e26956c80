/*
 * Supplies a Session from CoreModule.provideSessionGenerator using a RandomNumbersGenerator. get()
 * fetches the generator from its provider and passes it to the static provideSession.
 */
package com.garsatia.core.di.modules;

import com.garsatia.core.util.rng.RandomNumbersGenerator;
import com.garsatia.core.util.session.Session;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SessionFactory implements Factory<Session> {
  private final CoreModule module;

  private final Provider<RandomNumbersGenerator> rngProvider;

  public SessionFactory(CoreModule module, Provider<RandomNumbersGenerator> rngProvider) {
    this.module = module;
    this.rngProvider = rngProvider;
  }

  @Override
  public Session get() {
    // The generator is requested on every call and no Session is kept, so repeated calls run
    // provideSessionGenerator again and may yield distinct sessions.
    return provideSession(module, rngProvider.get());
  }

  public static SessionFactory create(CoreModule module,
      Provider<RandomNumbersGenerator> rngProvider) {
    return new SessionFactory(module, rngProvider);
  }

  /**
   * Null from CoreModule.provideSessionGenerator becomes a NullPointerException.
   */
  public static Session provideSession(CoreModule instance,
      RandomNumbersGenerator randomNumbersGenerator) {
    return Preconditions.checkNotNullFromProvides(instance.provideSessionGenerator(randomNumbersGenerator));
  }
}
