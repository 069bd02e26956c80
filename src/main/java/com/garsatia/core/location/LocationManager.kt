/*
 * Wraps the fused location provider's last-location task in a suspending call that yields the
 * location or null.
 */
package com.garsatia.core.location

import android.content.Context
import android.location.Location
import com.google.android.gms.location.LocationServices
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/** Fetches the device's last known location. */
class LocationManager(
	private val context: Context
) : LocationProvider {

	companion object {
		private val TAG: String = LocationManager::class.java.canonicalName ?: "LocationManager"
	}

	override suspend fun getLastKnownLocation(): Location? {
		return suspendCancellableCoroutine {
			if (!it.isActive) return@suspendCancellableCoroutine
			try {
				LocationServices.getFusedLocationProviderClient(context).lastLocation
					.apply {
						// The success result itself may be null. Cancellation, failure, or an
						// exception thrown while making the request all resume with null instead
						// of throwing.
						addOnSuccessListener { location -> it.resume(location) }
						addOnCanceledListener { it.resume(null) }
						addOnFailureListener { _ -> it.resume(null) }
					}
			} catch (exception: Exception) {
				it.resume(null)
			}
		}
	}
}
