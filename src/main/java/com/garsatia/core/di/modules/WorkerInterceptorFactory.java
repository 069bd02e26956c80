/*
 * Supplies an Interceptor with no dependencies, through get() or the static provideInterceptor;
 * both reach WorkerModule afresh each time.
 */
package com.garsatia.core.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.Interceptor;

/**
 * Returns WorkerModule.getHeaderInterceptor on each get(); WorkerAltInterceptorFactory uses
 * getHandshakeInterceptor instead. Null results throw NullPointerException.
 */
public final class WorkerInterceptorFactory implements Factory<Interceptor> {
  private final WorkerModule module;

  public WorkerInterceptorFactory(WorkerModule module) {
    this.module = module;
  }

  @Override
  public Interceptor get() {
    // Delegating to the static method keeps a single path for the null check.
    return provideInterceptor(module);
  }

  public static Interceptor provideInterceptor(WorkerModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getHeaderInterceptor());
  }

  /**
   * create only stores the module; the interceptor is not built until get() runs.
   */
  public static WorkerInterceptorFactory create(WorkerModule module) {
    return new WorkerInterceptorFactory(module);
  }
}
