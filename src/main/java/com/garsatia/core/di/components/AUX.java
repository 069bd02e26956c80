package com.garsatia.core.di.components;

import android.app.Application;

import com.garsatia.core.GarsatiaSDK;
import com.garsatia.core.di.modules.COM7;
import com.garsatia.core.di.modules.COn;
import com.garsatia.core.di.modules.CoM2;
import com.garsatia.core.di.modules.CoM6;
import com.garsatia.core.di.modules.CoM8;
import com.garsatia.core.di.modules.Com4;
import com.garsatia.core.di.modules.CoreModule;
import com.garsatia.core.di.modules.LPT6;
import com.garsatia.core.di.modules.LPt7;
import com.garsatia.core.di.modules.LpT3;
import com.garsatia.core.di.modules.Lpt2;
import com.garsatia.core.di.modules.Lpt9;
import com.garsatia.core.di.modules.NetworkModule;
import com.garsatia.core.di.modules.cOM5;
import com.garsatia.core.di.modules.coM3;
import com.garsatia.core.di.modules.lPt1;
import com.garsatia.core.di.modules.lPt8;
import com.garsatia.core.di.modules.lpT8static;
import com.garsatia.core.di.modules.prN;
import com.garsatia.core.di.modules.throw_;
import com.garsatia.core.di.modules.while_;
import com.garsatia.core.repository.retCon;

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
        CoM6 databaseModuleParam, Application applicationParam, String apiKeyParam) {
      this.lpt3 = coreModuleParam;
      this.nUl = applicationParam;
      this.Lpt5 = apiKeyParam;

      // Fields are assigned first because CON() reads lpt3, nUl and Lpt5 when injection runs.
      CON(coreModuleParam, networkModuleParam, databaseModuleParam, applicationParam, apiKeyParam);
    }

    /**
     * Not held by a provider, so lpT8static.CON runs on every injection. lPT2 behind it stays
     * shared.
     */
    private retCon CON() {
      return lpT8static.CON(lpt3, nUl, Lpt5, (com.garsatia.core.repository.remote.AUX) lPT2.get());
    }

    private GarsatiaSDK lpt3(GarsatiaSDK instance) {
      com.garsatia.core.NUL.CON(instance, (com.garsatia.core.util.coroutines.NUL) cOM5_2.get());
      com.garsatia.core.NUL.CON(instance, (com.garsatia.core.repository.cOm1) cOm2.get());
      com.garsatia.core.NUL.CON(instance, (com.garsatia.core.util.fingerprint.NUL) lpT7.get());
      com.garsatia.core.NUL.CON(instance, (com.garsatia.core.util.payload.NUL) com4.get());
      com.garsatia.core.NUL.CON(instance, (com.garsatia.core.util.deviceid.AUX) prN_2.get());
      com.garsatia.core.NUL.CON(instance, (com.garsatia.core.util.rng.NUL) Com6.get());
      com.garsatia.core.NUL.CON(instance, (com.garsatia.core.util.permissions.AUX) cOm6.get());
      com.garsatia.core.NUL.CON(instance, CON());
      return instance;
    }

    /**
     * Each provider must exist before any provider that takes it, since an unassigned field is
     * still null. For example, cOm4 is assigned inside the lPT9 call and reused by later lines.
     */
    private void CON(CoreModule coreModuleParam, NetworkModule networkModuleParam,
        CoM6 databaseModuleParam, Application applicationParam, String apiKeyParam) {
      cOM5_2 = DoubleCheck.provider(CoM2.CON(coreModuleParam));
      this.cON = InstanceFactory.create(apiKeyParam);
      lPT9 = DoubleCheck.provider(throw_.CON(networkModuleParam, cOm4 = InstanceFactory.create(applicationParam)));
      LpT5 = DoubleCheck.provider(com.garsatia.core.di.modules.retCon.CON(networkModuleParam));
      Provider converterProvider = LPt1 = DoubleCheck.provider(COn.CON(networkModuleParam));
      Provider remoteProvider = lPT2 = DoubleCheck.provider(com.garsatia.core.di.modules.final_.CON(coreModuleParam,
          CoM7 = DoubleCheck.provider(lPt1.CON(networkModuleParam,
              COn_2 = DoubleCheck.provider(COM7.CON(networkModuleParam, cOm4, lPT9, LpT5, converterProvider)), this.cON))));
      // com7 is not wrapped in DoubleCheck, so its value is not cached by this graph.
      Lpt2 storageProvider = (Lpt2) (com7 = Lpt2.CON(coreModuleParam, cOm4, this.cON, remoteProvider));
      Provider apiKeyProvider = this.cON;
      cOm2 = DoubleCheck.provider(LPT6.CON(coreModuleParam, apiKeyProvider, apiKeyProvider, cOm4, storageProvider));
      Provider timeProvider = lPt8_2 = DoubleCheck.provider(prN.CON(coreModuleParam));
      LPt5 = DoubleCheck.provider(cOM5.CON(coreModuleParam, cOm4, timeProvider));
      Provider contextProvider = CoN = DoubleCheck.provider(com.garsatia.core.di.modules.cOm1.CON(coreModuleParam, cOm4));
      CoM5 = DoubleCheck.provider(coM3.CON(coreModuleParam, LPt5, contextProvider));
      prN_2 = DoubleCheck.provider(com.garsatia.core.di.modules.AUX.CON(coreModuleParam,
          lPt4 = DoubleCheck.provider(CoM8.CON(databaseModuleParam, cOm4)), cOm2));
      cOm6 = DoubleCheck.provider(LpT3.CON(coreModuleParam));
      LPt7_2 = DoubleCheck.provider(Lpt9.CON(coreModuleParam, cOm4));
      Provider permissionsSourceProvider = LPt6 = DoubleCheck.provider(com.garsatia.core.di.modules.NUL.CON(coreModuleParam, cOm4, cOm6));
      // lpT7 takes cOm2, CoM5, prN_2, cOm6, LPt7_2 and LPt6, so it must stay below all of them.
      lpT7 = DoubleCheck.provider(LPt7.CON(coreModuleParam, cOm4, cOm2, CoM5, prN_2, cOm6, LPt7_2, permissionsSourceProvider));
      // Com6 is created inside this expression and injected on its own later, so lpT8 and the SDK
      // get the same instance.
      com4 = DoubleCheck.provider(while_.CON(coreModuleParam,
          lpT8 = DoubleCheck.provider(Com4.CON(coreModuleParam, Com6 = DoubleCheck.provider(lPt8.CON(coreModuleParam))))));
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
      return new NUL(new CoreModule(), new NetworkModule(), new CoM6(), application, key);
    }
  }
}
