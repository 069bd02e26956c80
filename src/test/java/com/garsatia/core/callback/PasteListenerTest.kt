/*
 * Robolectric tests of PasteListener as a TextWatcher on an EditText that starts as "IBAN ". In
 * these tests the OnPaste callback fires for any change that inserts more than one character. That
 * includes a full replacement and text that differs from the clipboard. A "paste" event with the
 * page title is sent to the test API server only when the inserted text matches the clipboard.
 * Single characters and deletions trigger neither.
 */
package com.garsatia.core.callback

import android.content.ClipData
import android.content.ClipboardManager
import android.widget.EditText
import com.cymero.nativemodules.TestMainApplication
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PasteListenerTest {
    private val app = RuntimeEnvironment.getApplication()
    private var pastes = 0
    /**
     * The starting text makes each append an insertion after existing text rather than at the
     * start of the field.
     */
    private val field = EditText(app).apply {
        setText("IBAN ")
        addTextChangedListener(PasteListener("Payment", object : PasteListener.OnPaste {
            override fun pasted() {
                pastes++
            }
        }))
    }

    private fun copy(text: String) =
        app.getSystemService(ClipboardManager::class.java).setPrimaryClip(ClipData.newPlainText("copied", text))

    /** Requests the tests' API server receives while the block runs and a moment after. */
    private fun requestsDuring(block: () -> Unit): Int {
        val before = TestMainApplication.api.requestCount
        block()
        Thread.sleep(300)
        return TestMainApplication.api.requestCount - before
    }

    @Test
    fun aPasteIsReportedAsAPasteEventWithItsPageTitle() {
        copy("GB33BUKB20201555555555")
        field.text.append("GB33BUKB20201555555555")
        assertEquals(1, pastes)
        val body = Json.parseToJsonElement(TestMainApplication.takeRequest("click").body.readUtf8())
        // single() also asserts the request carries exactly one event.
        val event = body.jsonObject.getValue("payloads").jsonArray.single().jsonObject
        assertEquals("paste", event.getValue("eventType").jsonPrimitive.content)
        assertEquals("Payment", event.getValue("pageTitle").jsonPrimitive.content)
    }

    @Test
    fun typingOrAClipboardWithoutTheTextSendsNothing() {
        copy("GB33BUKB20201555555555")
        // A one-character insertion is neither reported nor sent, even though the character begins
        // the clipboard text.
        assertEquals(0, requestsDuring { field.text.append("G") })
        assertEquals(0, pastes)
        copy("something else")
        // Seven inserted characters count as a paste, but no event is sent because the clipboard
        // holds other text.
        assertEquals(0, requestsDuring { field.text.append("B33BUKB") })
        assertEquals(1, pastes)
    }

    @Test
    fun deletesAndOneCharacterAreNoPasteButAReplacementIs() {
        // Replacing "IBAN " with "IBAN GB33" inserts several characters, so it counts as one
        // paste.
        field.setText("IBAN GB33")
        assertEquals(1, pastes)
        // The text goes "IBAN GB", then "BAN GB", then "BAXN GB", then "BN GB". Each step deletes
        // text or inserts a single character, so none counts.
        field.text.delete(7, 9)
        field.text.delete(0, 1)
        field.text.insert(2, "X")
        field.text.delete(1, 3)
        assertEquals(1, pastes)
        // Replacing the whole text with six characters counts as a paste.
        field.text.replace(0, field.length(), "ZZZZZZ")
        assertEquals(2, pastes)
    }
}
