/*
 * Supplies the CoroutineContextProvider that CoreModule.coroutineContextProvider returns, through
 * get() or the static provideCoroutines.
 */
package com.garsatia.core.di.modules;

import com.garsatia.core.util.coroutines.CoroutineContextProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Takes no dependencies, so get() only delegates to CoreModule.coroutineContextProvider; a null result
 * there throws NullPointerException.
 */
public final class CoroutinesFactory implements Factory<CoroutineContextProvider> {
  private final CoreModule module;

  public CoroutinesFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public CoroutineContextProvider get() {
    // Each call reaches the module afresh; whether the same object comes back each time is up to
    // CoreModule, not this factory.
    return provideCoroutines(module);
  }

  public static CoroutineContextProvider provideCoroutines(CoreModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.coroutineContextProvider());
  }

  /**
   * create only wraps the module; no module method runs until get().
   */
  public static CoroutinesFactory create(CoreModule module) {
    return new CoroutinesFactory(module);
  }
}
