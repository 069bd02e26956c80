/*
 * Robolectric test of ConnectivityManager.getNetworkTransport. The call suspends until the
 * platform's network callback reports capabilities, then gives the transport as "wifi" or
 * "cellular". Robolectric's ConnectivityManager shadow exposes the registered callbacks, so the
 * test plays the system's part by invoking them directly. After a loss, a new call waits for the
 * next network rather than reusing the earlier answer.
 */
package com.garsatia.core.util.connectivity

import android.Manifest
import android.content.Context
import android.net.NetworkCapabilities
import com.garsatia.core.util.permissions.PermissionsManagerImpl
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ConnectivityManagerTest {
    private val app = RuntimeEnvironment.getApplication().also {
        // The platform requires this permission to register network callbacks.
        shadowOf(it).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE)
    }
    private val system = shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as android.net.ConnectivityManager)
    private val manager = ConnectivityManager(app, PermissionsManagerImpl())
    private val network = ShadowNetwork.newInstance(1)

    /**
     * Capabilities with the single transport a case needs.
     */
    private fun capabilities(transport: Int) =
        ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(transport) }

    @Test
    fun aNetworkThatCameUpAfterTheLostOneGivesTheTransport() = runBlocking {
        // An undispatched start runs the call up to its first suspension right away, so its
        // callback is registered before the next line.
        val first = async(start = CoroutineStart.UNDISPATCHED) { manager.getNetworkTransport() }
        val again = async(start = CoroutineStart.UNDISPATCHED) { manager.getNetworkTransport() }
        // The callback of a call that has had no answer yet is replaced, not left registered.
        system.networkCallbacks.single().onCapabilitiesChanged(network, capabilities(NetworkCapabilities.TRANSPORT_WIFI))
        assertEquals("wifi", again.await())

        // The loss is delivered to the one callback still registered, the one left by the second
        // call.
        system.networkCallbacks.single().onLost(network)
        val afterLoss = async(start = CoroutineStart.UNDISPATCHED) { manager.getNetworkTransport() }
        system.networkCallbacks.single().onCapabilitiesChanged(network, capabilities(NetworkCapabilities.TRANSPORT_CELLULAR))
        assertEquals("cellular", afterLoss.await())
        // first is cancelled so that, if its replaced callback left it suspended, runBlocking does
        // not wait on it forever.
        first.cancel()
    }
}
