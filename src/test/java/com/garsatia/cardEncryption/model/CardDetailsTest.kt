/*
 * Tests CardDetails.validate. On success it returns a normalized copy and passes the same object
 * to the callback. On failure it returns null and reports a message. failureOf checks that the
 * return value and callback.result agree and yields the message. Dates come from the current
 * Calendar, so every bound stays relative to the day the tests run.
 */
package com.garsatia.cardEncryption.model

import com.garsatia.cardEncryption.GarsatiaEncryptTest.Recorder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import java.util.Calendar

class CardDetailsTest {

    private val now = Calendar.getInstance()
    private val year = now.get(Calendar.YEAR)
    /**
     * Calendar.MONTH counts from zero, so adding one gives the 1 to 12 form the cards use.
     */
    private val month = now.get(Calendar.MONTH) + 1
    /**
     * Twelve digits, the shortest PAN accepted; dropping one digit gives eleven and the length
     * error.
     */
    private val pan = "411111111111"
    private val card = CardDetails(pan, "12", (year + 1).toString(), "Jo Doe")

    /** The message `validate` hands its callback, or null when it succeeds. */
    private fun failureOf(details: CardDetails): String? {
        val callback = Recorder<CardDetails>()
        // On failure both sides are null; on success the returned copy equals what the callback
        // received.
        assertEquals(details.validate(callback), callback.result)
        return callback.error?.message
    }

    @Test
    fun validateGivesTheNormalisedCopy() {
        // Next year as two digits; padStart keeps a leading zero, so a year ending in 05 gives
        // "05" rather than "5".
        val twoDigitYear = ((year + 1) % 100).toString().padStart(2, '0')
        val input = CardDetails(" 4111-1111 1111-1111 ", "03", twoDigitYear, "  O'Brien-Smith ")
        val callback = Recorder<CardDetails>()
        val valid = input.validate(callback)
        // Separators leave the PAN, the month loses its leading zero, the two-digit year becomes
        // four digits, and the name is trimmed. The apostrophe and hyphen in the name are kept.
        assertEquals(CardDetails("4111111111111111", "3", (year + 1).toString(), "O'Brien-Smith"), valid)
        assertSame(valid, callback.result)
    }

    @Test
    fun rulesHoldAtTheirBounds() {
        val name = "Illegal name on card"
        val panLength = "Pan number should be 12 or more characters"
        val monthRange = "Month should be between 1-12"
        val yearRule = "Year is invalid or less than current"
        // One month back falls in the previous year when the current month is January. The
        // expected message then switches from the month rule to the year rule.
        val lastMonth = (now.clone() as Calendar).apply { add(Calendar.MONTH, -1) }
        // The bounds pinned here are names of 2 to 26 letters with no digits (a null name passes),
        // PANs of at least 12 digits, months 1 to 12, and years from the current one to 50 years
        // ahead.
        val cases = listOf(
            card.copy(nameOnCard = "J") to name,
            card.copy(nameOnCard = "A".repeat(26)) to null,
            card.copy(nameOnCard = "A".repeat(27)) to name,
            card.copy(nameOnCard = "Jo2") to name,
            card.copy(nameOnCard = null) to null,
            card.copy(pan = pan.drop(1)) to panLength,
            card.copy(month = "0") to monthRange,
            card.copy(month = "13") to monthRange,
            card.copy(month = "1") to null,
            card.copy(year = year.toString(), month = month.toString()) to null,
            card.copy(year = lastMonth.get(Calendar.YEAR).toString(), month = (lastMonth.get(Calendar.MONTH) + 1).toString())
                to if (lastMonth.get(Calendar.YEAR) == year) "Month is invalid or less than current" else yearRule,
            card.copy(year = (year - 1).toString()) to yearRule,
            card.copy(year = (year + 50).toString()) to null,
            card.copy(year = (year + 51).toString()) to yearRule,
        )
        // The case's toString is the assertion message, so a failure names the card that broke the
        // rule.
        for ((details, message) in cases) assertEquals(details.toString(), message, failureOf(details))
    }
}
