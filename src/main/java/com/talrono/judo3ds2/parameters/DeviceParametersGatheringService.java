package com.talrono.judo3ds2.parameters;

import android.content.Context;

import com.talrono.judo3ds2.model.DeviceData;
import com.talrono.judo3ds2.model.Warning;

import java.util.List;

/**
 * Gathers the device parameters and warnings that a transaction sends.
 */
public interface DeviceParametersGatheringService {

    DeviceData retrieveParameters(Context context);

    List<Warning> getWarnings();

    void cleanUp();

    String getSDKVersion();
}
