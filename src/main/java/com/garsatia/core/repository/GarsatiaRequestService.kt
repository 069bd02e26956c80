package com.garsatia.core.repository

import com.garsatia.core.callback.GarsatiaRequestCallback
import com.garsatia.core.model.Events

interface GarsatiaRequestService {
    /**
     * Sends the events, or queues them to be sent; the callback hears which.
     */
    fun send(events: Events, callback: GarsatiaRequestCallback?)
}
