package com.talrono.judokit.android.ui.cardentry.validation.billingdetails

internal class PhoneCountryCodeValidator(
    private val phoneCountryCodeHandler: FieldStateHandler,
    private val phoneNumberHandler: FieldStateHandler,
    private val nullableFormmatter: NullableFormatter,
) : Validator() {
    override fun isValid(): ValidationResult {
        val phoneCountryCode = nullableFormmatter.format(phoneCountryCodeHandler.value)
        val phoneNumber = nullableFormmatter.format(phoneNumberHandler.value).trim()

        // A number requires a code of at most four characters, for example length 4 passes and 5
        // fails. A longer code with no number fails, and with neither field filled in the form
        // passes.
        val valid = when {
                phoneNumber.isNotEmpty() &&
                        phoneCountryCode != null -> phoneCountryCode.length <= MAX_PHONE_COUNTRY_CODE_LENGTH
                phoneNumber.isNotEmpty() -> false
                phoneCountryCode != null && phoneCountryCode.length > MAX_PHONE_COUNTRY_CODE_LENGTH -> false
                else -> return ValidationResult(true)
            }

        // The error message id is set only when validation fails.
        return ValidationResult(valid, if (valid) null else R.string.phone_prefix_invalid)
    }
}

private const val MAX_PHONE_COUNTRY_CODE_LENGTH = 4
