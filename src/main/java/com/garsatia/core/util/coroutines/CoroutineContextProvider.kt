package com.garsatia.core.util.coroutines

import kotlin.coroutines.CoroutineContext

/**
 * The context the SDK's coroutines run in.
 */
interface CoroutineContextProvider {
    val coroutineContext: CoroutineContext
}
