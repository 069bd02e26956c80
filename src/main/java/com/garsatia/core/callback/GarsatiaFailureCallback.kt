package com.garsatia.core.callback

/**
 * Subclasses implement only failure. Any success result is ignored.
 */
abstract class GarsatiaFailureCallback<T> : GarsatiaCallback<T>() {

    /**
     * Unused version of success callback, for when the result of the call is not required.
     */
    override fun success(result: T?) = Unit
}
