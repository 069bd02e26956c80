package com.garsatia.core.di.components;

import com.garsatia.core.di.modules.COm9;
import com.garsatia.core.di.modules.WorkerModule;
import com.garsatia.core.di.modules.extends_;
import com.garsatia.core.di.modules.finally_;
import com.garsatia.core.di.modules.lPT5;
import com.garsatia.core.di.modules.lpt4;
import com.garsatia.core.di.modules.native_;
import com.garsatia.core.repository.COn;
import com.garsatia.core.repository.GarsatiaWorker;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/** Builds the worker's dependency graph and injects it into GarsatiaWorker. */
public abstract class cOm1 {
  /**
   * Each CON(key) call on the returned factory builds a separate worker graph.
   */
  public static final_.AUX CON() {
    return new NUL();
  }

  private static final class NUL implements final_.AUX {
    @Override
    public final_ CON(String key) {
      // A null key throws NullPointerException here.
      Preconditions.checkNotNull(key);
      return new AUX(new WorkerModule(), key);
    }
  }

  private static final class AUX implements final_ {
    private Provider Lpt5;

    private Provider cOM5;

    private Provider cON;

    private Provider cOm4;

    private Provider lPT9;

    private Provider lPt5;

    private Provider nUl;

    private final cOm1.AUX lpt3 = this;

    private AUX(WorkerModule workerModuleParam, String key) {

      CON(workerModuleParam, key);
    }

    /**
     * lPt5 needs nUl and Lpt5, and cON needs lPt5 and the key factory, so the creation order
     * cannot change.
     */
    private void CON(WorkerModule workerModuleParam, String key) {
      nUl = DoubleCheck.provider(lpt4.CON(workerModuleParam));
      Provider threadProvider = Lpt5 = DoubleCheck.provider(finally_.CON(workerModuleParam));
      lPt5 = DoubleCheck.provider(COm9.CON(workerModuleParam, nUl, threadProvider));
      Factory keyFactory = (Factory) (cOM5 = InstanceFactory.create(key));
      cOm4 = DoubleCheck.provider(extends_.CON(workerModuleParam,
          cON = DoubleCheck.provider(native_.CON(workerModuleParam, lPt5, keyFactory))));
      lPT9 = DoubleCheck.provider(lPT5.CON(workerModuleParam));
    }

    /**
     * Only cOm4 and lPT9 reach the worker. The other providers exist only to build cOm4.
     */
    private GarsatiaWorker lpt3(GarsatiaWorker instance) {
      COn.CON(instance, (com.garsatia.core.repository.remote.AUX) cOm4.get());
      COn.CON(instance, (com.garsatia.core.util.coroutines.NUL) lPT9.get());
      return instance;
    }

    @Override
    public void CON(GarsatiaWorker garsatiaWorker) {
      lpt3(garsatiaWorker);
    }
  }
}
