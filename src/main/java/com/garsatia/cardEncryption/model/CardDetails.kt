/*
 * Holds raw card input and builds a normalized, checked copy. Non-digits are stripped from pan,
 * month and year, two-digit years become 20xx, and the name is trimmed and then pattern-checked.
 * getValidCardDetails throws on the first bad field, while validate reports the same result
 * through a callback and a nullable return. toString gives the JSON form that GarsatiaEncrypt
 * encrypts.
 */
package com.garsatia.cardEncryption.model

import android.os.Parcel
import android.os.Parcelable
import com.garsatia.cardEncryption.callback.EncryptCallback
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import java.util.Calendar

@Serializable
@Parcelize
data class CardDetails(val pan: String, val month: String, val year: String, val nameOnCard: String?): Parcelable {
    companion object {
        private const val CENTURY = 100
        private const val MILLENNIA = 2000
        private const val MIN_PAN_LEN = 12
        private const val YEAR_TOP_LIMIT = 50
        private const val MONTHS = 12
    }

    fun getValidCardDetails(): CardDetails {
        val calendar = Calendar.getInstance()


        val pan = pan.replace("\\D".toRegex(), "")
        // A month with no digits leaves an empty string, and toInt throws NumberFormatException on
        // it.
        val month = month.replace("\\D".toRegex(), "").toInt()
        var year = year.replace("\\D".toRegex(), "").toInt()
        // Two-digit years are taken as 20xx
        if (year < CENTURY) {
            year += MILLENNIA
        }
        val nameOnCard = nameOnCard?.trim()

        // The name must be 2 to 26 letters, spaces, hyphens or apostrophes. A null name is
        // allowed.
        if (nameOnCard != null && !nameOnCard.matches("[-a-zA-Z' ]{2,26}".toRegex())) {
            throw IllegalArgumentException("Illegal name on card")
        }

        if (pan.length < MIN_PAN_LEN) {
            throw IllegalArgumentException("Pan number should be $MIN_PAN_LEN or more characters")
        }
        if (month !in 1..MONTHS) {
            throw IllegalArgumentException("Month should be between 1-$MONTHS")
        }
        val currentYear = calendar.get(Calendar.YEAR)
        // Calendar.MONTH counts from 0, so 1 is added to match the 1..12 card month.
        val currentMonth = calendar.get(Calendar.MONTH) + 1
        // Accepts years from the current year through 50 years ahead, so "25" becomes 2025 and
        // must fall in that window.
        if (year !in currentYear..(currentYear + YEAR_TOP_LIMIT)) {
            throw IllegalArgumentException("Year is invalid or less than current")
        }
        // A card that expires in the current month still passes.
        if(year == currentYear && month < currentMonth){
            throw IllegalArgumentException("Month is invalid or less than current")
        }
        // Leading zeros are dropped, so month "07" comes back as "7".
        return  CardDetails(pan = pan, month = month.toString(), year = year.toString(), nameOnCard = nameOnCard)
    }

    /**
     * Uses the property names as JSON keys, so a null name is written as null.
     */
    override fun toString() = Json{}.encodeToString(serializer(), this)

    @JvmOverloads
    fun validate(callback: EncryptCallback<CardDetails>? = null): CardDetails? {
        return try{
            getValidCardDetails().also{callback?.success(it)}
        }catch (e: Exception){
            callback?.failure(EncryptError(e.message))
            null
        }
    }
}
