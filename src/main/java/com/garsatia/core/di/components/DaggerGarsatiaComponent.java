/*
 * Wires every dependency GarsatiaSDK receives: the factory checks its two arguments and makes
 * fresh modules, the constructor builds a chain of providers in dependency order, and inject reads
 * values out of them into the SDK's fields. Most providers are wrapped in DoubleCheck, so each
 * object is built once per graph and then shared. For example, the event tracker's request service
 * and the one built by fingerprintRequest() both rest on the same fingerprint service. Separate
 * create calls yield separate graphs with separate cached objects.
 */
package com.garsatia.core.di.components;

import android.app.Application;

import com.garsatia.core.GarsatiaSDK;
import com.garsatia.core.GarsatiaSDK_MembersInjector;
import com.garsatia.core.di.modules.AppDatabaseFactory;
import com.garsatia.core.di.modules.CacheFactory;
import com.garsatia.core.di.modules.ConnectivityFactory;
import com.garsatia.core.di.modules.CoreModule;
import com.garsatia.core.di.modules.CoreRemoteServiceFactory;
import com.garsatia.core.di.modules.CoroutinesFactory;
import com.garsatia.core.di.modules.DatabaseModule;
import com.garsatia.core.di.modules.DeviceIdFactory;
import com.garsatia.core.di.modules.FingerprintFactory;
import com.garsatia.core.di.modules.FingerprintRequestFactory;
import com.garsatia.core.di.modules.FingerprintRequestFactoryBase;
import com.garsatia.core.di.modules.HeaderInterceptorFactory;
import com.garsatia.core.di.modules.LocationFactory;
import com.garsatia.core.di.modules.NetworkClientFactory;
import com.garsatia.core.di.modules.NetworkInterceptorFactory;
import com.garsatia.core.di.modules.NetworkModule;
import com.garsatia.core.di.modules.PayloadGeneratorFactory;
import com.garsatia.core.di.modules.PermissionsFactory;
import com.garsatia.core.di.modules.RandomFactory;
import com.garsatia.core.di.modules.RepositoryFactory;
import com.garsatia.core.di.modules.RetrofitFactory;
import com.garsatia.core.di.modules.SecurityFactory;
import com.garsatia.core.di.modules.SecurityHelperFactory;
import com.garsatia.core.di.modules.SecurityStoreFactory;
import com.garsatia.core.di.modules.SessionFactory;
import com.garsatia.core.di.modules.SharedPreferencesFactory;
import com.garsatia.core.repository.EventTracker;
import com.garsatia.core.repository.GarsatiaRequestService;
import com.garsatia.core.repository.remote.FingerprintService;
import com.garsatia.core.util.coroutines.CoroutineContextProvider;
import com.garsatia.core.util.deviceid.DeviceIdWrapper;
import com.garsatia.core.util.fingerprint.FingerprintGeneratorContract;
import com.garsatia.core.util.payload.PayloadGenerator;
import com.garsatia.core.util.permissions.PermissionChecker;
import com.garsatia.core.util.rng.RandomNumbersGenerator;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/** Builds the SDK's dependency graph and injects it into GarsatiaSDK. */
public abstract class DaggerGarsatiaComponent {
  /**
   * Returns a factory whose create(application, key) call builds a new, separate graph each time.
   */
  public static GarsatiaComponent.Factory factory() {
    // The returned factory holds no state, so creating it again changes nothing.
    return new Factory();
  }

  /**
   * Every DoubleCheck provider creates its value on the first get() and returns that same instance
   * afterwards. InstanceFactory providers hand back the value they were given.
   */
  private static final class GarsatiaComponentImpl implements GarsatiaComponent {
    /**
     * One HTTP client per graph, built from the application, the cache and both interceptors; only
     * Retrofit takes it.
     */
    private Provider okHttpClientProvider;

    /**
     * Built from the root checker and shared preferences; the fingerprint generator is its only
     * consumer.
     */
    private Provider securityManagerProvider;

    private Provider retrofitProvider;

    /**
     * Built from the application alone and read only by the security manager.
     */
    private Provider sharedPreferencesProvider;

    private Provider randomNumbersGeneratorProvider;

    private Provider networkInterceptorProvider;

    /**
     * Built from the application and the security helper; the security manager is its only
     * consumer.
     */
    private Provider rootCheckerProvider;

    private Provider connectivityProvider;

    /**
     * Only the fingerprint generator takes the location and connectivity providers.
     */
    private Provider locationProvider;

    private Provider headerInterceptorProvider;

    private Provider coroutineContextProvider;

    /**
     * Hands back the key given to the factory; Retrofit, the event tracker and the fingerprint
     * request all read it.
     */
    private Provider apiKeyProvider;

    private Provider eventTrackerProvider;

    private Provider applicationProvider;

    private Provider permissionsProvider;

    private Provider payloadGeneratorProvider;

    private Provider fingerprintRequestProvider;

    private Provider fingerprintServiceProvider;

    private Provider cacheProvider;

    private Provider appDatabaseProvider;

    private Provider securityHelperProvider;

    private Provider fingerprintGeneratorProvider;

    /**
     * One Session per graph, made from the cached random numbers generator and passed to the
     * payload generator.
     */
    private Provider sessionProvider;

    private Provider deviceIdWrapperProvider;

    private final GarsatiaComponentImpl garsatiaComponentImpl = this;

    /**
     * The module, application and key are kept as fields because fingerprintRequest() needs them
     * after initialize has returned.
     */
    private final CoreModule coreModule;

    private final Application application;

    private final String apiKey;

    private GarsatiaComponentImpl(CoreModule coreModuleParam, NetworkModule networkModuleParam,
        DatabaseModule databaseModuleParam, Application applicationParam, String apiKeyParam) {
      this.coreModule = coreModuleParam;
      this.application = applicationParam;
      this.apiKey = apiKeyParam;

      // Fields are assigned first because fingerprintRequest() reads them when injection runs.
      initialize(coreModuleParam, networkModuleParam, databaseModuleParam, applicationParam, apiKeyParam);
    }

    /**
     * Not held by a provider, so createFingerprintRequest runs on every injection.
     * fingerprintServiceProvider behind it stays shared.
     */
    private GarsatiaRequestService fingerprintRequest() {
      // Casts are needed because the provider fields are raw types; the service comes from the
      // cached provider that is also passed to fingerprintRequestProvider, so both request
      // services share it.
      return FingerprintRequestFactoryBase.createFingerprintRequest(coreModule, application, apiKey, (FingerprintService) fingerprintServiceProvider.get());
    }

    /**
     * The get() calls run in this order, so the first call on each provider builds its object and
     * whatever that object depends on. Trace: payloadGeneratorProvider.get() builds the Session
     * and the random numbers generator behind it, so the later
     * randomNumbersGeneratorProvider.get() only returns that cached instance.
     */
    private GarsatiaSDK injectGarsatiaSDK(GarsatiaSDK instance) {
      GarsatiaSDK_MembersInjector.injectCoroutineContextProvider(instance, (CoroutineContextProvider) coroutineContextProvider.get());
      GarsatiaSDK_MembersInjector.injectEventTracker(instance, (EventTracker) eventTrackerProvider.get());
      GarsatiaSDK_MembersInjector.injectFingerprintGenerator(instance, (FingerprintGeneratorContract) fingerprintGeneratorProvider.get());
      GarsatiaSDK_MembersInjector.injectPayloadGenerator(instance, (PayloadGenerator) payloadGeneratorProvider.get());
      GarsatiaSDK_MembersInjector.injectDeviceIdWrapper(instance, (DeviceIdWrapper) deviceIdWrapperProvider.get());
      GarsatiaSDK_MembersInjector.injectRandomNumbersGenerator(instance, (RandomNumbersGenerator) randomNumbersGeneratorProvider.get());
      GarsatiaSDK_MembersInjector.injectPermissionsManager(instance, (PermissionChecker) permissionsProvider.get());
      GarsatiaSDK_MembersInjector.injectFingerprintRequest(instance, fingerprintRequest());
      return instance;
    }

    /**
     * Each provider must exist before any provider that takes it, since an unassigned field is
     * still null. For example, applicationProvider is assigned inside the cacheProvider call and
     * reused by later lines.
     */
    private void initialize(CoreModule coreModuleParam, NetworkModule networkModuleParam,
        DatabaseModule databaseModuleParam, Application applicationParam, String apiKeyParam) {
      // Depends only on the module, so it has no ordering constraint.
      coroutineContextProvider = DoubleCheck.provider(CoroutinesFactory.create(coreModuleParam));
      // An InstanceFactory has nothing to build, so it needs no DoubleCheck.
      apiKeyProvider = InstanceFactory.create(apiKeyParam);
      // CacheFactory asks the module for a new Cache on every get(); DoubleCheck turns that into
      // one cache per graph.
      cacheProvider = DoubleCheck.provider(CacheFactory.create(networkModuleParam, applicationProvider = InstanceFactory.create(applicationParam)));
      // HeaderInterceptorFactory also calls the module on every get(), so the wrapper keeps one
      // interceptor for the client.
      headerInterceptorProvider = DoubleCheck.provider(HeaderInterceptorFactory.create(networkModuleParam));
      networkInterceptorProvider = DoubleCheck.provider(NetworkInterceptorFactory.create(networkModuleParam));
      // Read from the innermost call outward: the HTTP client is assigned first, then Retrofit
      // with the client and key, then the fingerprint service from Retrofit, so all three exist
      // before the request and tracker lines below.
      fingerprintServiceProvider = DoubleCheck.provider(CoreRemoteServiceFactory.create(coreModuleParam,
          retrofitProvider = DoubleCheck.provider(RetrofitFactory.create(networkModuleParam,
              okHttpClientProvider = DoubleCheck.provider(NetworkClientFactory.create(networkModuleParam, applicationProvider, cacheProvider, headerInterceptorProvider, networkInterceptorProvider)), apiKeyProvider))));
      // fingerprintRequestProvider is not wrapped in DoubleCheck, so its value is not cached by this
      // graph.
      fingerprintRequestProvider = FingerprintRequestFactory.create(coreModuleParam, applicationProvider, apiKeyProvider, fingerprintServiceProvider);
      // apiKeyProvider fills two parameters, so both receive the same key; the tracker also needs
      // fingerprintRequestProvider, which is why it comes after that line.
      eventTrackerProvider = DoubleCheck.provider(RepositoryFactory.create(coreModuleParam, apiKeyProvider, apiKeyProvider, applicationProvider, fingerprintRequestProvider));
      securityHelperProvider = DoubleCheck.provider(SecurityHelperFactory.create(coreModuleParam));
      // Needs securityHelperProvider, which is assigned on the line above.
      rootCheckerProvider = DoubleCheck.provider(SecurityFactory.create(coreModuleParam, applicationProvider, securityHelperProvider));
      sharedPreferencesProvider = DoubleCheck.provider(SharedPreferencesFactory.create(coreModuleParam, applicationProvider));
      // Needs rootCheckerProvider and sharedPreferencesProvider, so it follows both.
      securityManagerProvider = DoubleCheck.provider(SecurityStoreFactory.create(coreModuleParam, rootCheckerProvider, sharedPreferencesProvider));
      // appDatabaseProvider is assigned inside this call, and the device ID wrapper also takes the
      // event tracker assigned earlier.
      deviceIdWrapperProvider = DoubleCheck.provider(DeviceIdFactory.create(coreModuleParam,
          appDatabaseProvider = DoubleCheck.provider(AppDatabaseFactory.create(databaseModuleParam, applicationProvider)), eventTrackerProvider));
      permissionsProvider = DoubleCheck.provider(PermissionsFactory.create(coreModuleParam));
      locationProvider = DoubleCheck.provider(LocationFactory.create(coreModuleParam, applicationProvider));
      // Takes permissionsProvider, so the permissions line must stay above it.
      connectivityProvider = DoubleCheck.provider(ConnectivityFactory.create(coreModuleParam, applicationProvider, permissionsProvider));
      // fingerprintGeneratorProvider takes eventTrackerProvider, securityManagerProvider,
      // deviceIdWrapperProvider, permissionsProvider, locationProvider and connectivityProvider, so it
      // must stay below all of them.
      fingerprintGeneratorProvider = DoubleCheck.provider(FingerprintFactory.create(coreModuleParam, applicationProvider, eventTrackerProvider, securityManagerProvider, deviceIdWrapperProvider, permissionsProvider, locationProvider, connectivityProvider));
      // randomNumbersGeneratorProvider is created inside this expression and injected on its own
      // later, so sessionProvider and the SDK get the same instance.
      payloadGeneratorProvider = DoubleCheck.provider(PayloadGeneratorFactory.create(coreModuleParam,
          sessionProvider = DoubleCheck.provider(SessionFactory.create(coreModuleParam, randomNumbersGeneratorProvider = DoubleCheck.provider(RandomFactory.create(coreModuleParam))))));
    }

    @Override
    public void inject(GarsatiaSDK garsatiaSdk) {
      // The graph does not keep the injected instance; it only writes its fields.
      injectGarsatiaSDK(garsatiaSdk);
    }
  }

  /**
   * Stateless: it checks the arguments and builds new modules on each call.
   */
  private static final class Factory implements GarsatiaComponent.Factory {
    @Override
    public GarsatiaComponent create(Application application, String key) {
      // A null for either argument throws NullPointerException here, before any module is built.
      Preconditions.checkNotNull(application);
      Preconditions.checkNotNull(key);
      // Fresh modules on every call mean the cached values belong to one graph, not to the whole
      // process.
      return new GarsatiaComponentImpl(new CoreModule(), new NetworkModule(), new DatabaseModule(), application, key);
    }
  }
}
