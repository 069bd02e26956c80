/*
 * Tracks one event at a time by wrapping the payload in a single-element Events list and handing
 * it to the request service, which sends or queues it and tells the callback.
 */
package com.garsatia.core.repository

import android.app.Application
import com.garsatia.core.callback.GarsatiaRequestCallback
import com.garsatia.core.model.Events
import com.garsatia.core.model.Payload

/**
 * Sends events through the "garsatia request".
 */
internal class EventTrackerImpl(
    private val apiKey: String,
    private val secondaryKey: String?,
    private val app: Application,
    private val garsatiaRequest: GarsatiaRequestService
) : EventTracker {

    override fun trackEvent(event: Payload, callback: GarsatiaRequestCallback?) =
        garsatiaRequest.send(Events(listOf(event)), callback)
}
