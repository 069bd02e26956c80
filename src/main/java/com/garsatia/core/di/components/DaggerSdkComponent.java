package com.garsatia.core.di.components;

import com.garsatia.core.di.modules.WorkerAltInterceptorFactory;
import com.garsatia.core.di.modules.WorkerClientFactory;
import com.garsatia.core.di.modules.WorkerCoroutinesFactory;
import com.garsatia.core.di.modules.WorkerInterceptorFactory;
import com.garsatia.core.di.modules.WorkerModule;
import com.garsatia.core.di.modules.WorkerRemoteServiceFactory;
import com.garsatia.core.di.modules.WorkerRetrofitFactory;
import com.garsatia.core.repository.COn;
import com.garsatia.core.repository.GarsatiaWorker;
import com.garsatia.core.repository.remote.FingerprintService;
import com.garsatia.core.util.coroutines.CoroutineContextProvider;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/** Builds the worker's dependency graph and injects it into GarsatiaWorker. */
public abstract class DaggerSdkComponent {
  /**
   * Each create(key) call on the returned factory builds a separate worker graph.
   */
  public static SdkComponent.ComponentFactory factory() {
    return new NUL();
  }

  private static final class NUL implements SdkComponent.ComponentFactory {
    @Override
    public SdkComponent create(String key) {
      // A null key throws NullPointerException here.
      Preconditions.checkNotNull(key);
      return new AUX(new WorkerModule(), key);
    }
  }

  private static final class AUX implements SdkComponent {
    private Provider Lpt5;

    private Provider cOM5;

    private Provider cON;

    private Provider cOm4;

    private Provider lPT9;

    private Provider lPt5;

    private Provider nUl;

    private final DaggerSdkComponent.AUX lpt3 = this;

    private AUX(WorkerModule workerModuleParam, String key) {

      CON(workerModuleParam, key);
    }

    /**
     * lPt5 needs nUl and Lpt5, and cON needs lPt5 and the key factory, so the creation order
     * cannot change.
     */
    private void CON(WorkerModule workerModuleParam, String key) {
      nUl = DoubleCheck.provider(WorkerInterceptorFactory.create(workerModuleParam));
      Provider threadProvider = Lpt5 = DoubleCheck.provider(WorkerAltInterceptorFactory.create(workerModuleParam));
      lPt5 = DoubleCheck.provider(WorkerClientFactory.create(workerModuleParam, nUl, threadProvider));
      dagger.internal.Factory keyFactory = (dagger.internal.Factory) (cOM5 = InstanceFactory.create(key));
      cOm4 = DoubleCheck.provider(WorkerRemoteServiceFactory.create(workerModuleParam,
          cON = DoubleCheck.provider(WorkerRetrofitFactory.create(workerModuleParam, lPt5, keyFactory))));
      lPT9 = DoubleCheck.provider(WorkerCoroutinesFactory.create(workerModuleParam));
    }

    /**
     * Only cOm4 and lPT9 reach the worker. The other providers exist only to build cOm4.
     */
    private GarsatiaWorker lpt3(GarsatiaWorker instance) {
      COn.CON(instance, (FingerprintService) cOm4.get());
      COn.CON(instance, (CoroutineContextProvider) lPT9.get());
      return instance;
    }

    @Override
    public void inject(GarsatiaWorker garsatiaWorker) {
      lpt3(garsatiaWorker);
    }
  }
}
