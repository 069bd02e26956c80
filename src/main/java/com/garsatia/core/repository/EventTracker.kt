package com.garsatia.core.repository

import com.garsatia.core.callback.GarsatiaRequestCallback
import com.garsatia.core.model.Payload

interface EventTracker {
    /**
     * Sends one event to the API.
     */
    fun trackEvent(event: Payload, callback: GarsatiaRequestCallback?)
}
