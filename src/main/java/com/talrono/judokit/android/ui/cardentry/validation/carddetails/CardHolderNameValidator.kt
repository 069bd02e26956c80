/*
 * Passes a card holder name only when it is longer than four characters, so "Anna" (4) fails and
 * "Annie" (5) passes; the error id is always set.
 */
package com.talrono.judokit.android.ui.cardentry.validation.carddetails

/**
 * Validates if the [GenericTextButton] has a valid card holder's name.
 */
internal class CardHolderNameValidator(private val initialState: FieldStateHandler) : Validator() {

    override fun isValid(): ValidationResult = with(initialState.value) {
        ValidationResult(
            isValid = isNotEmpty() && length > MIN_CARDHOLDER_NAME_LENGTH,
            errorMessageId = R.string.cardholder_name_invalid,
        )
    }
}

private const val MIN_CARDHOLDER_NAME_LENGTH = 4
