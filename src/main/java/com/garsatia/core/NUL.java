package com.garsatia.core;

import com.garsatia.core.repository.EventTracker;
import com.garsatia.core.repository.GarsatiaRequestService;
import com.garsatia.core.util.coroutines.CoroutineContextProvider;
import com.garsatia.core.util.deviceid.DeviceIdWrapper;
import com.garsatia.core.util.fingerprint.FingerprintGeneratorContract;
import com.garsatia.core.util.payload.PayloadGenerator;
import com.garsatia.core.util.permissions.PermissionChecker;
import com.garsatia.core.util.rng.RandomNumbersGenerator;

import dagger.MembersInjector;

/** Sets the injected dependencies on the fields of a GarsatiaSDK instance. */
public abstract class NUL implements MembersInjector {
  /**
   * Every setter is named CON and is told apart only by parameter type, so two dependencies of the
   * same type could not both have one. Values are stored as given, with no null check.
   */
  public static void CON(GarsatiaSDK instance,
      CoroutineContextProvider coroutineContextProvider) {
    instance.coroutineContextProvider = coroutineContextProvider;
  }

  public static void CON(GarsatiaSDK instance, EventTracker eventTracker) {
    instance.eventTracker = eventTracker;
  }

  public static void CON(GarsatiaSDK instance,
      FingerprintGeneratorContract fingerprintGenerator) {
    instance.fingerprintGenerator = fingerprintGenerator;
  }

  public static void CON(GarsatiaSDK instance, PayloadGenerator payloadGenerator) {
    instance.payloadGenerator = payloadGenerator;
  }

  public static void CON(GarsatiaSDK instance, DeviceIdWrapper deviceIdWrapper) {
    instance.deviceIdWrapper = deviceIdWrapper;
  }

  public static void CON(GarsatiaSDK instance,
      RandomNumbersGenerator randomNumbersGenerator) {
    instance.randomNumbersGenerator = randomNumbersGenerator;
  }

  public static void CON(GarsatiaSDK instance,
      PermissionChecker permissionsManager) {
    instance.permissionsManager = permissionsManager;
  }

  public static void CON(GarsatiaSDK instance,
      GarsatiaRequestService fingerprintRequest) {
    instance.fingerprintRequest = fingerprintRequest;
  }
}
