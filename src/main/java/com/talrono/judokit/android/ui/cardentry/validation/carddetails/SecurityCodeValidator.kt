package com.talrono.judokit.android.ui.cardentry.validation.carddetails

/**
 * Validates security code
 */
internal class SecurityCodeValidator(private val initialState: FieldStateHandler) :
    Validator() {

    /**
     * Accepts exactly three characters, so a code of length four fails. The error id is set even
     * when valid.
     */
    override fun isValid(): ValidationResult = with(initialState.value) {
        ValidationResult(
            isValid = isNotEmpty() && length == DEFAULT_SECURITY_CODE_LENGTH,
            errorMessageId = R.string.cvv_invalid,
        )
    }
}

private const val DEFAULT_SECURITY_CODE_LENGTH = 3
