/*
 * Declares the service a host app drives for 3-D Secure. Setup takes the application context,
 * configuration, locale and UI customization. Each Transaction it creates is bound to one
 * directory server ID and message version.
 */
package com.talrono.judo3ds2.service;

import android.content.Context;

import com.talrono.judo3ds2.customization.UiCustomization;
import com.talrono.judo3ds2.model.ConfigParameters;
import com.talrono.judo3ds2.model.Warning;
import com.talrono.judo3ds2.transaction.Transaction;

import java.util.List;
import java.util.Locale;

/**
 * Entry point of the 3-D Secure SDK: initialize once, then create transactions until cleanup.
 */
public interface ThreeDS2Service {

    void initialize(Context applicationContext, ConfigParameters configParameters, Locale locale,
                    UiCustomization uiCustomization);

    /**
     * The two arguments are what the transaction keeps to identify its directory server and
     * protocol version.
     */
    Transaction createTransaction(String directoryServerID, String messageVersion);

    List<Warning> getWarnings();

    void cleanup(Context applicationContext);

    String getSDKVersion();
}
