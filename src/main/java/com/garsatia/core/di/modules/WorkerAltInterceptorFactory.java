/*
 * Supplies an Interceptor from WorkerModule with no dependencies, through get() or the static
 * provideInterceptor.
 */
package com.garsatia.core.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.Interceptor;

/**
 * Although its static method is named provideInterceptor, it calls
 * WorkerModule.getHandshakeInterceptor; null from that throws NullPointerException.
 */
public final class WorkerAltInterceptorFactory implements Factory<Interceptor> {
  private final WorkerModule module;

  public WorkerAltInterceptorFactory(WorkerModule module) {
    this.module = module;
  }

  @Override
  public Interceptor get() {
    // Each call reaches the module again; this factory keeps no interceptor between calls.
    return provideInterceptor(module);
  }

  public static Interceptor provideInterceptor(WorkerModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getHandshakeInterceptor());
  }

  /**
   * Returns the same type as WorkerInterceptorFactory, so the wiring alone decides which
   * interceptor a Provider<Interceptor> yields.
   */
  public static WorkerAltInterceptorFactory create(WorkerModule module) {
    return new WorkerAltInterceptorFactory(module);
  }
}
