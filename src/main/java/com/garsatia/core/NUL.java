package com.garsatia.core;

import com.garsatia.core.repository.cOm1;
import com.garsatia.core.repository.retCon;
import com.garsatia.core.util.deviceid.AUX;

import dagger.MembersInjector;

/** Sets the injected dependencies on the fields of a GarsatiaSDK instance. */
public abstract class NUL implements MembersInjector {
  /**
   * Every setter is named CON and is told apart only by parameter type, so two dependencies of the
   * same type could not both have one. Values are stored as given, with no null check.
   */
  public static void CON(GarsatiaSDK instance,
      com.garsatia.core.util.coroutines.NUL coroutineContextProvider) {
    instance.coroutineContextProvider = coroutineContextProvider;
  }

  public static void CON(GarsatiaSDK instance, cOm1 eventTracker) {
    instance.eventTracker = eventTracker;
  }

  public static void CON(GarsatiaSDK instance,
      com.garsatia.core.util.fingerprint.NUL fingerprintGenerator) {
    instance.fingerprintGenerator = fingerprintGenerator;
  }

  public static void CON(GarsatiaSDK instance, com.garsatia.core.util.payload.NUL payloadGenerator) {
    instance.payloadGenerator = payloadGenerator;
  }

  public static void CON(GarsatiaSDK instance, AUX deviceIdWrapper) {
    instance.deviceIdWrapper = deviceIdWrapper;
  }

  public static void CON(GarsatiaSDK instance,
      com.garsatia.core.util.rng.NUL randomNumbersGenerator) {
    instance.randomNumbersGenerator = randomNumbersGenerator;
  }

  public static void CON(GarsatiaSDK instance,
      com.garsatia.core.util.permissions.AUX permissionsManager) {
    instance.permissionsManager = permissionsManager;
  }

  public static void CON(GarsatiaSDK instance,
      retCon fingerprintRequest) {
    instance.fingerprintRequest = fingerprintRequest;
  }
}
