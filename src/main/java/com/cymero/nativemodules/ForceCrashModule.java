/*
 * Exposes a React Native bridge method that throws an unchecked exception, so JS code can trigger
 * a native crash on demand.
 */
package com.cymero.nativemodules;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class ForceCrashModule extends ReactContextBaseJavaModule {
    public ForceCrashModule(ReactApplicationContext context) {
        super(context);
    }
    // Crashes the app on purpose when called from JS.
    @ReactMethod
    public void crash() {
        throw new RuntimeException("Force crash");
    }
    @Override
    public String getName() {
        // The JS side looks this module up by this exact string.
        return "ForceCrashModule";
    }
}
