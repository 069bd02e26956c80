package com.cymero.nativemodules;

import android.app.Application;

import com.garsatia.core.GarsatiaSDK;

/** Starts the Garsatia SDK with the API key the app's resources give. */
public class MainApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        GarsatiaSDK.createSharedInstance(this, getString(R.string.garsatia_api_key));
    }
}
