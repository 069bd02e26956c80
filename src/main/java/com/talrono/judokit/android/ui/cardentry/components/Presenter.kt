package com.talrono.judokit.android.ui.cardentry.components

/**
 * A view of the card-entry screen.
 */
internal interface Presenter
