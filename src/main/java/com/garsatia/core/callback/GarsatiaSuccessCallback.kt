package com.garsatia.core.callback

/**
 * Receives a result that may be absent.
 */
interface GarsatiaSuccessCallback<T> {
    fun success(instance: T?)
}
