/*
 * Static setters that the dependency graph calls to write each injected value into the public
 * lateinit fields of a GarsatiaSDK instance. Each method only assigns its field, while the graph
 * decides the order and supplies the values.
 */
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
public abstract class GarsatiaSDK_MembersInjector implements MembersInjector {
  /** Values are stored as given, with no null check. */
  public static void injectCoroutineContextProvider(GarsatiaSDK instance,
      CoroutineContextProvider coroutineContextProvider) {
    // The SDK launches every tracking coroutine on this context, so it must be set before any
    // tracking call.
    instance.coroutineContextProvider = coroutineContextProvider;
  }

  public static void injectEventTracker(GarsatiaSDK instance, EventTracker eventTracker) {
    instance.eventTracker = eventTracker;
  }

  public static void injectFingerprintGenerator(GarsatiaSDK instance,
      FingerprintGeneratorContract fingerprintGenerator) {
    instance.fingerprintGenerator = fingerprintGenerator;
  }

  /**
   * The SDK's lazy session ID reads this field on first use, so it must be set before the first
   * payload.
   */
  public static void injectPayloadGenerator(GarsatiaSDK instance, PayloadGenerator payloadGenerator) {
    instance.payloadGenerator = payloadGenerator;
  }

  public static void injectDeviceIdWrapper(GarsatiaSDK instance, DeviceIdWrapper deviceIdWrapper) {
    instance.deviceIdWrapper = deviceIdWrapper;
  }

  public static void injectRandomNumbersGenerator(GarsatiaSDK instance,
      RandomNumbersGenerator randomNumbersGenerator) {
    instance.randomNumbersGenerator = randomNumbersGenerator;
  }

  public static void injectPermissionsManager(GarsatiaSDK instance,
      PermissionChecker permissionsManager) {
    instance.permissionsManager = permissionsManager;
  }

  public static void injectFingerprintRequest(GarsatiaSDK instance,
      GarsatiaRequestService fingerprintRequest) {
    // Unlike the other values, the graph builds this one anew for each injection rather than
    // reading it from a provider.
    instance.fingerprintRequest = fingerprintRequest;
  }
}
