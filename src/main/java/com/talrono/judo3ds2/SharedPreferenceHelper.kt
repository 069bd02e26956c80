package com.talrono.judo3ds2

import android.content.Context
import java.util.UUID

private const val PREFERENCES_NAME = "com.talrono.judo3ds2"
private const val SDK_APP_ID_KEY = "sdk_app_id"

/**
 * Keeps the SDK's own values in shared preferences.
 */
internal class SharedPreferenceHelper(context: Context) {

    private val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    /**
     * The SDK app id stored before, or a new random UUID that is stored for the next calls.
     */
    fun getOrGenerateNewSdkAppId(): String =
        preferences.getString(SDK_APP_ID_KEY, null)
            ?: UUID.randomUUID().toString().also { preferences.edit().putString(SDK_APP_ID_KEY, it).apply() }
}
