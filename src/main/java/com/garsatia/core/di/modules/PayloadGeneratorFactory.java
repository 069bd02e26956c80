/*
 * Dagger factory that builds the SDK's PayloadGenerator from CoreModule and a Session.
 */
package com.garsatia.core.di.modules;

import com.garsatia.core.util.payload.PayloadGenerator;
import com.garsatia.core.util.session.Session;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/** Builds a PayloadGenerator from the Session that sessionProvider gives on each get(). */
public final class PayloadGeneratorFactory implements Factory<PayloadGenerator> {
  private final CoreModule module;

  private final Provider<Session> sessionProvider;

  public PayloadGeneratorFactory(CoreModule module, Provider<Session> sessionProvider) {
    this.module = module;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public PayloadGenerator get() {
    // sessionProvider is read on every get(); the SDK graph wraps it in DoubleCheck, so repeated
    // calls receive the same Session.
    return providePayloadGenerator(module, sessionProvider.get());
  }

  public static PayloadGeneratorFactory create(CoreModule module,
      Provider<Session> sessionProvider) {
    return new PayloadGeneratorFactory(module, sessionProvider);
  }

  public static PayloadGenerator providePayloadGenerator(CoreModule instance, Session session) {
    // A null from CoreModule.payloadGenerator becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.payloadGenerator(session));
  }
}
