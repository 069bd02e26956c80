/*
 * Converts between string maps and Android Bundles, in both directions.
 */
package com.lorrovia.sdk.ubform.utils.ext

import android.os.Bundle

internal fun Map<String, String>.toBundle(): Bundle {
    val bundle = Bundle()
    for (key in keys) {
        bundle.putString(key, get(key))
    }
    return bundle
}

internal fun Bundle.toMap(): Map<String, String> {
    val map = hashMapOf<String, String>()
    for (key in keySet()) {
        // Keys whose value is null or not a String are dropped from the map.
        getString(key)?.let {
            map[key] = it
        }
    }
    return map
}
