/*
 * Checks PayloadFactory.createPayload. It copies the library version, device id, SDK session id
 * and customer id it is given, sets the platform to "android" and passes the payload it returns to
 * the callback's success. It also draws a 32-character session id of its own that differs between
 * two calls.
 */
package com.garsatia.core.util.payload

import com.garsatia.core.callback.GarsatiaCallback
import com.garsatia.core.model.GarsatiaError
import com.garsatia.core.model.Payload
import com.garsatia.core.util.rng.RandomNumbersGenerator
import com.garsatia.core.util.session.SessionGenerator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Test

class PayloadFactoryTest {
    @Test
    fun eachPayloadHasItsOwnSessionIdBesideTheOneItIsGiven() {
        var delivered: Payload? = null
        val callback = object : GarsatiaCallback<Payload>() {
            override fun success(result: Payload?) {
                delivered = result
            }

            // Any failure callback fails the test with the error's message.
            override fun failure(error: GarsatiaError) = throw AssertionError(error.message)
        }
        val factory = PayloadFactory(SessionGenerator(RandomNumbersGenerator()))
        val payload = factory.createPayload("2.0.0", "device-1", "sdk-session", "customer-7", callback)
        assertSame(payload, delivered)
        assertEquals(listOf("2.0.0", "device-1", "android", "sdk-session", "customer-7"),
            listOf(payload.libVer, payload.deviceId, payload.platform, payload.sdkSessionId, payload.customerId))
        assertEquals(32, payload.sessionId.length)
        // The second call passes a null customer id and a null callback, and it must still return
        // a payload with a fresh session id.
        assertNotEquals(payload.sessionId, factory.createPayload("2.0.0", "device-1", "sdk-session", null, null).sessionId)
    }
}
