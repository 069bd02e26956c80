package com.garsatia.core.util.logging

import timber.log.Timber

object Logger {
    private val debugTree = Timber.DebugTree()

    fun log(tag: String, msg: String?) {
        Timber.tag(tag).d(msg)
    }

    /**
     * True plants one DebugTree, however often it is called; false uproots it.
     */
    fun setDebugEnabled(enabled: Boolean) {
        if (debugTree in Timber.forest()) {
            Timber.uproot(debugTree)
        }
        if (enabled) {
            Timber.plant(debugTree)
        }
    }
}
