/*
 * Supplies a coroutine context backed by the IO dispatcher, and holds the standard dispatchers in
 * lazy wrappers so each is looked up only on first access.
 */
package com.garsatia.core.util.coroutines

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher

open class DispatcherHolder : CoroutineContextProvider {
    private val mainDispatcher: Lazy<MainCoroutineDispatcher> = lazy { Dispatchers.Main }

    private val ioDispatcher: Lazy<CoroutineDispatcher> = lazy { Dispatchers.IO }

    private val defaultDispatcher: Lazy<CoroutineDispatcher> = lazy { Dispatchers.Default }

    private val unconfinedDispatcher: Lazy<CoroutineDispatcher> = lazy { Dispatchers.Unconfined }

    private val limitedDispatcher: Lazy<CoroutineDispatcher> = lazy { Dispatchers.Default.limitedParallelism(10) }

    /**
     * Every read returns the IO dispatcher, so scopes built on this holder run their work on the
     * IO pool.
     */
    override val coroutineContext: CoroutineContext
        get() = ioDispatcher.value
}
