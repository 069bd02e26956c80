package com.talrono.judo3ds2.parameters.provider

import android.content.Context
import android.os.Build
import com.talrono.judo3ds2.SharedPreferenceHelper
import com.talrono.judo3ds2.parameters.DeviceParameterType.*

/**
 * The fallback when the other providers gathered nothing: the platform, its version, the locale
 * and the SDK, which need no permission or service.
 */
internal class PlatformProviderSpecificParametersProvider(
    context: Context,
    sharedPreferenceHelper: SharedPreferenceHelper,
) : RootDeviceParametersProvider() {

    init {
        setParameter(PLATFORM, "Android")
        setParameter(OS_VERSION, Build.VERSION.RELEASE)
        setParameter(LOCALE, context.resources.configuration.locales[0].toLanguageTag())
        setParameter(SDK_APP_ID, sharedPreferenceHelper.getOrGenerateNewSdkAppId())
        setParameter(SDK_VERSION, JUDO_3DS_SDK_VERSION)
    }
}
