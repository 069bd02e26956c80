/*
 * Holds edit-card state: the card title is delegated to savedStateHandle, and isAmexLiveData
 * carries an Amex flag for observers.
 */
package com.talrono.judokit.android.ui.editcard

internal class EditCardViewModel(
    override val savedStateHandle: HybridSavedStateHandle,
    override val isAmex: Boolean
) : ViewModel(), BaseCardModel {

    private var startTime = 0L

    private var cardTitle: String? by savedStateHandle

    val isAmexLiveData = MutableLiveData<Boolean>()
}

private const val MAX_CARD_TITLE_LENGTH = 28
