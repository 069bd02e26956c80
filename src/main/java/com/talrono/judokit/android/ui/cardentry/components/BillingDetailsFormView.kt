package com.talrono.judokit.android.ui.cardentry.components

/**
 * A [Presenter] responsible for clearly showing states of certain components,
 * based on a ViewModel instance that it receives in the [init] method.
 */
internal interface BillingDetailsFormView : Presenter {

    /**
     * Request focus for the first text field view
     */
    fun requestFocusText()
}
