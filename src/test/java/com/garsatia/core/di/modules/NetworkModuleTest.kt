/*
 * Tests NetworkModule.buildBaseUrl. The cluster segment of a publishable key names the host's
 * subdomain. A key with "test" or "live" there, one without a cluster, or one without the
 * publishable prefix falls back to the live host.
 */
package com.garsatia.core.di.modules

import org.junit.Assert.assertEquals
import org.junit.Test

class NetworkModuleTest {
    @Test
    fun theBaseUrlNamesTheKeysClusterUnlessItIsTestOrLive() {
        val module = NetworkModule()
        assertEquals("https://eu1.garsatia.click/v2/", module.buildBaseUrl("publishable_key_eu1_abc123"))
        // The slash inside the cluster is percent-encoded into the host label rather than opening
        // a path.
        assertEquals("https://a%2Fb.garsatia.click/v2/", module.buildBaseUrl("publishable_key_a/b_abc123"))
        assertEquals("https://live.garsatia.click/v2/", module.buildBaseUrl("publishable_key_test_abc123"))
        assertEquals("https://live.garsatia.click/v2/", module.buildBaseUrl("publishable_key_live_abc123"))
        assertEquals("https://live.garsatia.click/v2/", module.buildBaseUrl("publishable_key_abc123"))
        // A key without the publishable_key prefix is not read for a cluster at all.
        assertEquals("https://live.garsatia.click/v2/", module.buildBaseUrl("secret_eu1_abc123"))
    }
}
