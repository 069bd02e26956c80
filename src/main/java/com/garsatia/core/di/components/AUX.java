package com.garsatia.core.di.components;

import android.app.Application;

import com.garsatia.core.GarsatiaSDK;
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
public abstract class AUX {
  /**
   * Returns a factory whose CON(application, key) call builds a new, separate graph each time.
   */
  public static com.garsatia.core.di.components.NUL.AUX CON() {
    return new AUX_2();
  }

  /**
   * Every DoubleCheck provider creates its value on the first get() and returns that same instance
   * afterwards. InstanceFactory providers hand back the value they were given.
   */
  private static final class NUL implements com.garsatia.core.di.components.NUL {
    private Provider COn_2;

    private Provider CoM5;

    private Provider CoM7;

    private Provider CoN;

    private Provider Com6;

    private Provider LPt1;

    private Provider LPt5;

    private Provider LPt6;

    private Provider LPt7_2;

    private Provider LpT5;

    private Provider cOM5_2;

    private Provider cON;

    private Provider cOm2;

    private Provider cOm4;

    private Provider cOm6;

    private Provider com4;

    private Provider com7;

    private Provider lPT2;

    private Provider lPT9;

    private Provider lPt4;

    private Provider lPt8_2;

    private Provider lpT7;

    private Provider lpT8;

    private Provider prN_2;

    private final NUL lPt5 = this;

    private final CoreModule lpt3;

    private final Application nUl;

    private final String Lpt5;

    private NUL(CoreModule coreModuleParam, NetworkModule networkModuleParam,
        DatabaseModule databaseModuleParam, Application applicationParam, String apiKeyParam) {
      this.lpt3 = coreModuleParam;
      this.nUl = applicationParam;
      this.Lpt5 = apiKeyParam;

      // Fields are assigned first because CON() reads lpt3, nUl and Lpt5 when injection runs.
      CON(coreModuleParam, networkModuleParam, databaseModuleParam, applicationParam, apiKeyParam);
    }

    /**
     * Not held by a provider, so createFingerprintRequest runs on every injection. lPT2 behind it stays
     * shared.
     */
    private GarsatiaRequestService CON() {
      return FingerprintRequestFactoryBase.createFingerprintRequest(lpt3, nUl, Lpt5, (FingerprintService) lPT2.get());
    }

    private GarsatiaSDK lpt3(GarsatiaSDK instance) {
      com.garsatia.core.NUL.CON(instance, (CoroutineContextProvider) cOM5_2.get());
      com.garsatia.core.NUL.CON(instance, (EventTracker) cOm2.get());
      com.garsatia.core.NUL.CON(instance, (FingerprintGeneratorContract) lpT7.get());
      com.garsatia.core.NUL.CON(instance, (PayloadGenerator) com4.get());
      com.garsatia.core.NUL.CON(instance, (DeviceIdWrapper) prN_2.get());
      com.garsatia.core.NUL.CON(instance, (RandomNumbersGenerator) Com6.get());
      com.garsatia.core.NUL.CON(instance, (PermissionChecker) cOm6.get());
      com.garsatia.core.NUL.CON(instance, CON());
      return instance;
    }

    /**
     * Each provider must exist before any provider that takes it, since an unassigned field is
     * still null. For example, cOm4 is assigned inside the lPT9 call and reused by later lines.
     */
    private void CON(CoreModule coreModuleParam, NetworkModule networkModuleParam,
        DatabaseModule databaseModuleParam, Application applicationParam, String apiKeyParam) {
      cOM5_2 = DoubleCheck.provider(CoroutinesFactory.create(coreModuleParam));
      this.cON = InstanceFactory.create(apiKeyParam);
      lPT9 = DoubleCheck.provider(CacheFactory.create(networkModuleParam, cOm4 = InstanceFactory.create(applicationParam)));
      LpT5 = DoubleCheck.provider(HeaderInterceptorFactory.create(networkModuleParam));
      Provider converterProvider = LPt1 = DoubleCheck.provider(NetworkInterceptorFactory.create(networkModuleParam));
      Provider remoteProvider = lPT2 = DoubleCheck.provider(CoreRemoteServiceFactory.create(coreModuleParam,
          CoM7 = DoubleCheck.provider(RetrofitFactory.create(networkModuleParam,
              COn_2 = DoubleCheck.provider(NetworkClientFactory.create(networkModuleParam, cOm4, lPT9, LpT5, converterProvider)), this.cON))));
      // com7 is not wrapped in DoubleCheck, so its value is not cached by this graph.
      FingerprintRequestFactory storageProvider = (FingerprintRequestFactory) (com7 = FingerprintRequestFactory.create(coreModuleParam, cOm4, this.cON, remoteProvider));
      Provider apiKeyProvider = this.cON;
      cOm2 = DoubleCheck.provider(RepositoryFactory.create(coreModuleParam, apiKeyProvider, apiKeyProvider, cOm4, storageProvider));
      Provider timeProvider = lPt8_2 = DoubleCheck.provider(SecurityHelperFactory.create(coreModuleParam));
      LPt5 = DoubleCheck.provider(SecurityFactory.create(coreModuleParam, cOm4, timeProvider));
      Provider contextProvider = CoN = DoubleCheck.provider(SharedPreferencesFactory.create(coreModuleParam, cOm4));
      CoM5 = DoubleCheck.provider(SecurityStoreFactory.create(coreModuleParam, LPt5, contextProvider));
      prN_2 = DoubleCheck.provider(DeviceIdFactory.create(coreModuleParam,
          lPt4 = DoubleCheck.provider(AppDatabaseFactory.create(databaseModuleParam, cOm4)), cOm2));
      cOm6 = DoubleCheck.provider(PermissionsFactory.create(coreModuleParam));
      LPt7_2 = DoubleCheck.provider(LocationFactory.create(coreModuleParam, cOm4));
      Provider permissionsSourceProvider = LPt6 = DoubleCheck.provider(ConnectivityFactory.create(coreModuleParam, cOm4, cOm6));
      // lpT7 takes cOm2, CoM5, prN_2, cOm6, LPt7_2 and LPt6, so it must stay below all of them.
      lpT7 = DoubleCheck.provider(FingerprintFactory.create(coreModuleParam, cOm4, cOm2, CoM5, prN_2, cOm6, LPt7_2, permissionsSourceProvider));
      // Com6 is created inside this expression and injected on its own later, so lpT8 and the SDK
      // get the same instance.
      com4 = DoubleCheck.provider(PayloadGeneratorFactory.create(coreModuleParam,
          lpT8 = DoubleCheck.provider(SessionFactory.create(coreModuleParam, Com6 = DoubleCheck.provider(RandomFactory.create(coreModuleParam))))));
    }

    @Override
    public void CON(GarsatiaSDK garsatiaSdk) {
      lpt3(garsatiaSdk);
    }
  }

  private static final class AUX_2 implements com.garsatia.core.di.components.NUL.AUX {
    @Override
    public com.garsatia.core.di.components.NUL CON(Application application, String key) {
      // A null for either argument throws NullPointerException here, before any module is built.
      Preconditions.checkNotNull(application);
      Preconditions.checkNotNull(key);
      // Fresh modules on every call mean the cached values belong to one graph, not to the whole
      // process.
      return new NUL(new CoreModule(), new NetworkModule(), new DatabaseModule(), application, key);
    }
  }
}
