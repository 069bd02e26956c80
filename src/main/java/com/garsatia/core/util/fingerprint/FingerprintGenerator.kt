/*
 * Fills a Payload in place and returns that same object. Screen and time zone come straight from
 * the system, and carrier details come from the telephony service. Network transport and last
 * known location come from suspending providers, each bounded by a timeout, and the remaining
 * flags come from the security manager. Location is read only when fine or coarse location
 * permission is granted.
 */
package com.garsatia.core.util.fingerprint

import android.app.Application
import android.content.Context
import android.telephony.TelephonyManager
import com.garsatia.core.location.LocationProvider
import com.garsatia.core.model.CarrierInfo
import com.garsatia.core.model.Connectivity
import com.garsatia.core.model.Payload
import com.garsatia.core.model.ScreenInfo
import com.garsatia.core.model.TimezoneInfo
import com.garsatia.core.repository.EventTracker
import com.garsatia.core.util.connectivity.NetworkTransportProvider
import com.garsatia.core.util.deviceid.DeviceIdWrapper
import com.garsatia.core.util.permissions.PermissionChecker
import com.garsatia.core.util.security.SecurityManager
import kotlinx.coroutines.withTimeoutOrNull
import java.util.TimeZone

/**
 * Reads the device's screen, time zone, carrier, network, location and security checks. A detail
 * the app has no permission for, or that the system does not give in time, stays null.
 */
internal class FingerprintGenerator(
    private val app: Application,
    private val eventTracker: EventTracker,
    private val securityManager: SecurityManager,
    private val deviceIdWrapper: DeviceIdWrapper,
    private val permissionsManager: PermissionChecker,
    private val locationManager: LocationProvider,
    private val connectivityManager: NetworkTransportProvider,
) : FingerprintGeneratorContract {

    companion object {
        /**
         * After 5,000 ms a suspending query yields null instead of holding up the fingerprint.
         */
        private const val SYSTEM_ANSWER_TIMEOUT_MILLIS = 5_000L
    }

    override suspend fun addFingerprint(payload: Payload): Payload = payload.apply {
        val metrics = app.resources.displayMetrics
        screenInfo = ScreenInfo(metrics.densityDpi, metrics.heightPixels, metrics.widthPixels)
        val timeZone = TimeZone.getDefault()
        // The offset includes daylight saving at this instant: 19,800,000 ms is 330 minutes, and
        // 330 / 60 gives 5 hours, with integer division dropping the half hour that the minutes
        // keep; -210 minutes gives -3.
        val offsetMinutes = timeZone.getOffset(System.currentTimeMillis()) / 60_000
        timezoneInfo = TimezoneInfo(offsetMinutes / 60, timeZone.id, offsetMinutes)
        carrierInfo = carrierInfo()
        // A timed-out transport query gives Connectivity(null).
        connectivity = Connectivity(
            withTimeoutOrNull(SYSTEM_ANSWER_TIMEOUT_MILLIS) { connectivityManager.getNetworkTransport() } as String?
        )
        if (granted(PermissionChecker.Permission.FineLocationPermission()) ||
            granted(PermissionChecker.Permission.CoarseLocationPermission())
        ) {
            // With no location or a timeout, latitude and longitude keep whatever the payload
            // already held.
            withTimeoutOrNull(SYSTEM_ANSWER_TIMEOUT_MILLIS) { locationManager.getLastKnownLocation() }?.let {
                latitude = it.latitude
                longitude = it.longitude
            }
        }
        // The security checks run in sequence with no timeout.
        trustedInstaller = securityManager.isTrustedInstaller(app)
        installerName = securityManager.getInstallerName(app)
        hooksDetected = securityManager.detectHooks()
        debuggerAttached = securityManager.isDebuggerAttached()
        codeTampered = securityManager.isCodeTampered(app)
        probablyEmulator = securityManager.isProbablyEmulator()
        supportedDevice = securityManager.isSupportedDevice()
    }

    private fun granted(permission: PermissionChecker.Permission) =
        permissionsManager.checkPermission(app, permission)

    private fun carrierInfo(): CarrierInfo? {
        // Without a telephony service the whole carrier info is null rather than partly filled.
        val telephony = app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager? ?: return null
        // isWorldPhone is read only with READ_PHONE_STATE; without it, that field is null while
        // the SIM fields are still filled.
        return CarrierInfo(
            telephony.simOperatorName,
            telephony.simCarrierId.toString(),
            telephony.simCountryIso,
            telephony.simOperator,
            if (granted(PermissionChecker.Permission.ReadPhoneStatePermission())) telephony.isWorldPhone else null
        )
    }
}
