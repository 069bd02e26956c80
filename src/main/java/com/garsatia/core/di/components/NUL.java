package com.garsatia.core.di.components;

import android.app.Application;

import com.garsatia.core.GarsatiaSDK;

/** The SDK's dependency graph. */
public interface NUL {
  /** Injects the graph's dependencies into the SDK instance. */
  void CON(GarsatiaSDK garsatiaSdk);

  interface AUX {
    /** Builds a graph for the application and API key. */
    NUL CON(Application application, String key);
  }
}
