/*
 * Builds Payload objects from the library version, device id, the fixed "android" platform string
 * and a freshly generated session id from the injected Session, alongside the caller's session and
 * user ids. The optional callback hears of success or failure, and a payload is returned in both
 * cases.
 */
package com.garsatia.core.util.payload

import com.garsatia.core.callback.GarsatiaCallback
import com.garsatia.core.model.Payload
import com.garsatia.core.model.GarsatiaError
import com.garsatia.core.util.logging.Logger
import com.garsatia.core.util.session.Session

public class PayloadFactory(private val sessionGenerator: Session) : PayloadGenerator {

    companion object {
        private val TAG: String = PayloadFactory::class.java.canonicalName ?: "PayloadFactory"
    }

    override fun getSessionId(): String {
        return sessionGenerator.generateSessionId()
    }

    override fun createPayload(
        libVer: String,
        deviceId: String,
        sessionId: String?,
        userId: String?,
        callback: GarsatiaCallback<Payload>?
    ): Payload {
        return try {
            Payload(
                libVer,
                deviceId,
                "android",
                getSessionId(),
                sessionId,
                userId
            ).also {
                Logger.log(TAG, "Created payload = $it")
                callback?.success(it)
            }
        } catch (e: Exception) {
            // A throw from Logger.log or callback.success also lands here, so the callback can
            // receive success and then failure for the same call.
            callback?.failure(GarsatiaError(e.message))
            Payload(
                libVer,
                deviceId,
                "android",
                "",
                sessionId,
                userId
            )
        }
    }
}
