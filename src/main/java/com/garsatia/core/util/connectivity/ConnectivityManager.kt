/*
 * Reports the current default network's transport as a string through a suspending call, or null
 * when it cannot be determined. getNetworkTransport first answers from capabilities cached by a
 * callback that is still registered. Otherwise requestNetwork replaces any earlier callback with a
 * fresh default-network callback bound to the caller's continuation. That callback answers on its
 * first capabilities change and keeps refreshing the cache afterwards. Loss, unavailability or
 * cancellation clears both the callback and the cache. All of this state lives in fields shared
 * across calls on the instance.
 */
package com.garsatia.core.util.connectivity

import android.content.Context
import android.net.Network
import android.net.NetworkCapabilities
import com.garsatia.core.util.connectivity.NetworkTransportProvider.TransportType
import com.garsatia.core.util.logging.Logger
import com.garsatia.core.util.permissions.PermissionChecker
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

internal class ConnectivityManager(
    private val context: Context,
    private val permissionManager: PermissionChecker
) :
    NetworkTransportProvider {

    companion object {
        private val TAG = android.net.ConnectivityManager::class.java.canonicalName
            ?: android.net.ConnectivityManager::class.java.simpleName
    }

    private val systemConnectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as android.net.ConnectivityManager

    /**
     * Non-null only while a callback is registered. getNetworkTransport uses it to tell whether
     * the cached capabilities are still live.
     */
    private var networkCallback: android.net.ConnectivityManager.NetworkCallback? = null
    private var lastUpdateMillis = 0L
    private var elapsedMillis = 0L
    /**
     * Holds the latest capabilities delivered to the registered callback. It is null before the
     * first change arrives and after unregisterCallback.
     */
    private var capabilities: NetworkCapabilities? = null

    private fun createNetworkCallback(continuation: CancellableContinuation<Any?>) =
        object : android.net.ConnectivityManager.NetworkCallback() {
            override fun onCapabilitiesChanged(
                network: Network, networkCapabilities: NetworkCapabilities
            ) {
                // Measures the time since requestNetwork registered this callback.
                elapsedMillis = System.currentTimeMillis() - lastUpdateMillis
                capabilities = networkCapabilities

                capabilities?.let {
                    resumeWithTransport(
                        capabilities = it,
                        continuation = continuation
                    )
                }
            }

            override fun onLost(network: Network) {
                // networkCallback and capabilities are cleared, so the next call registers again.
                unregisterCallback()
                super.onLost(network)
            }

            override fun onUnavailable() {
                unregisterCallback()
                // Resuming a continuation that has already completed is not allowed, so this check
                // keeps a late onUnavailable from resuming a second time.
                if (continuation.isActive) {
                    continuation.resume(null)
                }
                super.onUnavailable()
            }
        }

    // Returns null when the continuation was no longer active and nothing was resumed
    private fun resumeWithTransport(
        capabilities: NetworkCapabilities,
        continuation: CancellableContinuation<Any?>,
    ): Unit? {
        // After the first answer the continuation is inactive. Later capability changes then only
        // refresh the cache and return null here.
        return if (continuation.isActive) {

            // The first match in this fixed order wins. For example, capabilities with both
            // CELLULAR and WIFI yield the cellular value. If nothing matches, the caller gets
            // null.
            val transport: String? = if (capabilities.hasTransport(
                    NetworkCapabilities.TRANSPORT_BLUETOOTH
                )
            ) {
                TransportType.BLUETOOTH.value
            } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                TransportType.CELLULAR.value
            } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                TransportType.ETHERNET.value
            } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_LOWPAN)) {
                TransportType.LOWPAN.value
            } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_USB)) {
                TransportType.USB.value
            } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                // Need to have this as a separate case too,
                //      ideally we should get the underlying transport information.
                // Need to findOut a way to get the underlying transport for VPN
                TransportType.VPN.value
            } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                TransportType.WIFI.value
            } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI_AWARE)) {
                TransportType.WIFI_AWARE.value
            } else {
                null
            }

            // resume returns Unit, so a non-null result tells getNetworkTransport that the call
            // was answered.
            continuation.resume(transport)
        } else {
            null
        }
    }

    private fun requestNetwork(continuation: CancellableContinuation<Any?>) {
        // Dropping any earlier callback keeps at most one registered. Only this continuation is
        // answered by the new one.
        unregisterCallback()

        networkCallback = createNetworkCallback(continuation)
        lastUpdateMillis = System.currentTimeMillis()

        // Registering a default network callback needs network-state access. Without it the caller
        // receives null at once instead of waiting for a callback.
        if (permissionManager.checkPermission(
                context,
                PermissionChecker.Permission.AccessNetworkStatePermission()
            )
        ) {
            networkCallback?.let {
                systemConnectivityManager.registerDefaultNetworkCallback(it)
            } ?: continuation.resume(null)
        } else {
            continuation.resume(null)
        }
    }

    private fun unregisterCallback() {
        networkCallback?.let {
            systemConnectivityManager.unregisterNetworkCallback(it)
        }
        networkCallback = null
        capabilities = null
    }

    override suspend fun getNetworkTransport(): Any? = suspendCancellableCoroutine { continuation ->
        if (continuation.isActive) {
            // Stays null unless the cached path below actually resumed the continuation.
            var resumed: Unit? = null
            if (networkCallback != null) {
                resumed = capabilities?.let { capabilities ->
                    resumeWithTransport(capabilities, continuation)
                }
            }

            // When no callback is live, or no capabilities have been cached yet, the call falls
            // through to a fresh registration.
            if (resumed == null) {
                requestNetwork(continuation)
            }
        }

        // Canceling the caller also tears down the callback and the cache, so the next call starts
        // with a new registration.
        continuation.invokeOnCancellation {
            Logger.log(TAG, "Network request was canceled")
            unregisterCallback()
        }
    }
}
