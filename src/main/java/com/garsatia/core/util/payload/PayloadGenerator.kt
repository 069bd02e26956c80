/*
 * Contract for getting a session id and for building a Payload from the library version, the
 * device id, optional ids and an optional callback.
 */
package com.garsatia.core.util.payload

import com.garsatia.core.callback.GarsatiaCallback
import com.garsatia.core.model.Payload

interface PayloadGenerator {
    fun getSessionId(): String

    fun createPayload(
        libVer: String,
        deviceId: String,
        sessionId: String?,
        userId: String?,
        callback: GarsatiaCallback<Payload>?
    ): Payload
}
