/*
 * Supplies a CoroutineContextProvider from WorkerModule.provideCoroutineContextProvider.
 * CoroutinesFactory supplies the same type from CoreModule, so the wiring picks which one a caller
 * gets.
 */
package com.garsatia.core.di.modules;

import com.garsatia.core.util.coroutines.CoroutineContextProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WorkerCoroutinesFactory implements Factory<CoroutineContextProvider> {
  private final WorkerModule module;

  public WorkerCoroutinesFactory(WorkerModule module) {
    this.module = module;
  }

  @Override
  public CoroutineContextProvider get() {
    return provideCoroutines(module);
  }

  public static CoroutineContextProvider provideCoroutines(WorkerModule instance) {
    // Null from the module throws NullPointerException; nothing is cached between calls.
    return Preconditions.checkNotNullFromProvides(instance.provideCoroutineContextProvider());
  }

  public static WorkerCoroutinesFactory create(WorkerModule module) {
    return new WorkerCoroutinesFactory(module);
  }
}
