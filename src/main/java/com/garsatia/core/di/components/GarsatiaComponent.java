package com.garsatia.core.di.components;

import android.app.Application;

import com.garsatia.core.GarsatiaSDK;

/** The SDK's dependency graph. */
public interface GarsatiaComponent {
  /** Injects the graph's dependencies into the SDK instance. */
  void inject(GarsatiaSDK garsatiaSdk);

  interface Factory {
    /** Builds a graph for the application and API key. */
    GarsatiaComponent create(Application application, String key);
  }
}
