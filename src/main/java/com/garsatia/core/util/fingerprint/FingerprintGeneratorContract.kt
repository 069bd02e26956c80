package com.garsatia.core.util.fingerprint

import com.garsatia.core.model.Payload

interface FingerprintGeneratorContract {
    /**
     * Fills the payload in with the device's fingerprint.
     */
    suspend fun addFingerprint(payload: Payload): Payload
}
