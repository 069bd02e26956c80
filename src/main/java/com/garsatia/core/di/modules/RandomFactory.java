/*
 * Supplies a RandomNumbersGenerator from CoreModule.randomNumbersGenerator, with no other
 * dependencies; get() simply forwards to the static provideRandom.
 */
package com.garsatia.core.di.modules;

import com.garsatia.core.util.rng.RandomNumbersGenerator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RandomFactory implements Factory<RandomNumbersGenerator> {
  private final CoreModule module;

  public RandomFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public RandomNumbersGenerator get() {
    return provideRandom(module);
  }

  public static RandomNumbersGenerator provideRandom(CoreModule instance) {
    // Null from the module throws NullPointerException; no generator is cached between calls here.
    return Preconditions.checkNotNullFromProvides(instance.randomNumbersGenerator());
  }

  public static RandomFactory create(CoreModule module) {
    return new RandomFactory(module);
  }
}
