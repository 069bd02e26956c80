package com.talrono.judokit.android.ui.cardentry.validation.carddetails

/**
 * Validates security code
 */
internal class SecurityCodeValidator(private val initialState: FieldStateHandler) :
    Validator() {

    /**
     * Accepts three or four characters, as card networks use either. The error id is set even
     * when valid.
     */
    override fun isValid(): ValidationResult = with(initialState.value) {
        ValidationResult(
            isValid = isNotEmpty() && length in MIN_SECURITY_CODE_LENGTH..MAX_SECURITY_CODE_LENGTH,
            errorMessageId = R.string.cvv_invalid,
        )
    }
}

private const val MIN_SECURITY_CODE_LENGTH = 3
private const val MAX_SECURITY_CODE_LENGTH = 4
