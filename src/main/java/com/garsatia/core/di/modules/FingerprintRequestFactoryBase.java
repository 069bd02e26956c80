/*
 * Holds one static helper that builds a GarsatiaRequestService through
 * CoreModule.fingerprintRequest and turns a null result into a NullPointerException.
 */
package com.garsatia.core.di.modules;

import android.app.Application;

import com.garsatia.core.repository.GarsatiaRequestService;
import com.garsatia.core.repository.remote.FingerprintService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Declares no get(), so subclasses must supply Factory.get themselves; the static helper needs no
 * instance.
 */
public abstract class FingerprintRequestFactoryBase implements Factory<GarsatiaRequestService> {
  public static GarsatiaRequestService createFingerprintRequest(CoreModule module, Application application,
      String apiKey, FingerprintService remote) {
    return Preconditions.checkNotNullFromProvides(module.fingerprintRequest(application, apiKey, remote));
  }
}
