package com.garsatia.core.callback

import com.garsatia.core.model.GarsatiaError

/**
 * The default null on success lets callers leave out the result entirely.
 */
abstract class GarsatiaCallback<T> {

    /**
     * Called when the call completes successfully.
     * @param result Optional requested result object.
     */
    abstract fun success(result: T? = null)

    /**
     * Called when the call fails, providing details of the reason for the failure.
     * @param error Provides details of the reason for failure.
     */
    abstract fun failure(error: GarsatiaError)
}
