/*
 * Suspending lookup of the last known location, which may be null.
 */
package com.garsatia.core.location

import android.location.Location

interface LocationProvider {
    suspend fun getLastKnownLocation(): Location?
}
