package com.garsatia.core.util.logging

import timber.log.Timber

object Logger {
    fun log(tag: String, msg: String?) {
        Timber.tag(tag).d(msg)
    }

    /**
     * Each true call plants another DebugTree, so messages repeat per plant. False never removes a
     * planted tree.
     */
    fun setDebugEnabled(enabled: Boolean) {
        if (enabled) {
            Timber.plant(Timber.DebugTree())
        }
    }
}
