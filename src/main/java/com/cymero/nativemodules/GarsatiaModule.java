/*
 * Connects the Garsatia SDK's shared instance to JS through promises. Two methods start
 * fingerprint tracking, and one of them sets a customer ID first. A third method returns the
 * device ID. Each method resolves its promise on SDK success. It rejects with the code
 * garsatia_error when the SDK's failure callback fires or when the SDK call throws.
 */
package com.cymero.nativemodules;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.garsatia.core.GarsatiaSDK;
import com.garsatia.core.callback.GarsatiaRequestCallback;
import com.garsatia.core.model.GarsatiaError;

public class GarsatiaModule extends ReactContextBaseJavaModule {

    public GarsatiaModule(ReactApplicationContext context) {
        super(context);
    }

    @ReactMethod
    public void trackFingerprintWithUserId(String userId, final Promise promise) {
        try {
            GarsatiaSDK garsatiaSDK = GarsatiaSDK.Companion.getSharedInstance();
            // The ID is set on the shared instance before tracking starts, so this step must come
            // before the trackFingerprint call.
            garsatiaSDK.setCustomerId(userId);
            garsatiaSDK.trackFingerprint(new GarsatiaRequestCallback() {
                @Override
                public void success() {
                    promise.resolve("Garsatia success");
                }

                @Override
                public void failure(GarsatiaError error) {
                    // Both SDK failures and thrown exceptions reject with the same code, so JS can
                    // tell them apart only by the message text.
                    promise.reject("garsatia_error", error.toString());
                }
            });
        } catch (Exception ex) {
            // This catches exceptions thrown while getting the instance or starting tracking.
            // Failures reported through the callback are handled there instead.
            promise.reject("garsatia_error", ex.getMessage());
        }
    }

    @ReactMethod
    public void trackFingerprint(final Promise promise) {
        try {
            GarsatiaSDK.Companion.getSharedInstance().trackFingerprint(new GarsatiaRequestCallback() {
                @Override
                public void success() {
                    promise.resolve("Garsatia success");
                }

                @Override
                public void failure(GarsatiaError error) {
                    promise.reject("garsatia_error", error.toString());
                }
            });
        } catch (Exception ex) {
            promise.reject("garsatia_error", ex.getMessage());
        }
    }

    @ReactMethod
    public void getDeviceId(final Promise promise) {
        try {
            // Whatever the SDK returns is passed through to JS unchanged.
            promise.resolve(GarsatiaSDK.Companion.getSharedInstance().getDeviceId());
        } catch (Exception ex) {
          promise.reject("garsatia_error", ex.getMessage());
        }
    }

    @Override
    public String getName() {
        // JS finds this module as RCTGarsatiaModule, not by the class name.
        return "RCTGarsatiaModule";
    }
}
