package com.garsatia.core.callback

import com.garsatia.core.model.GarsatiaError

/**
 * Same shape as GarsatiaCallback, but success carries no result, so there is no type parameter.
 */
abstract class GarsatiaRequestCallback {

    /**
     * Called when the call completes successfully.
     */
    abstract fun success()

    /**
     * Called when the call fails, providing details of the reason for the failure.
     * @param error Provides details of the reason for failure.
     */
    abstract fun failure(error: GarsatiaError)
}
