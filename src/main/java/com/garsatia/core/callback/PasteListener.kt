package com.garsatia.core.callback

import android.text.Editable
import android.text.TextWatcher
import com.garsatia.core.GarsatiaSDK
import com.garsatia.core.util.logging.Logger

/**
 * A listener that uses [GarsatiaSDK.trackPaste] to detect and report paste events.
 * EditTexts - Add an instance of this listener to every EditText in your application that captures
 * any relevant meaningful information to track. Bank account numbers, sort codes, email address, etc.
 * Instructions for various use cases.
 * 1) To get a callback when a paste is detected, implement [OnPaste] and pass it to the listener
 *      ```
 *      class MyActivity : Activity(), PasteListener.OnPaste {
 *      ...
 *             editText.addTextChangedListener(PasteListener(onPaste = this))
 *             ...
 *
 *      override fun pasted() {
 *          // use this callback how you want
 *      }
 *      ```
 * 2) The simplest approach is simply to create one in activity.onCreate and add it to any EditText
 *      `editText.addTextChangedListener(PasteListener())`
 * @param pageTitle optional page title associated with paste event.
 * @param onPaste if you wish to get a callback when a paste event is detected, implement this in order to get a callback
 */
class PasteListener(val pageTitle: String? = null, private val onPaste: OnPaste? = null) : TextWatcher {

    interface OnPaste {
        fun pasted()
    }

    companion object {
        private val TAG = PasteListener::class.java.canonicalName ?: "PasteListener"
    }

    /**
     * Set in beforeTextChanged, which TextWatcher calls before onTextChanged; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var previous: CharSequence

    /**
     * Whether the last text change was detected as a paste.
     */
    private var pasteDetected = false

    /**
     * Evaluates whether the new input is the result of a potential paste action.
     * Paste can't be distinguished from multi-character insert (eg. when pasting several characters).
     */
    private fun isPaste(previous: CharSequence, next: CharSequence): Boolean {
        val lenDiff = next.length - previous.length
        // A shrink that keeps the old prefix or suffix is a delete at one end. Other shrinks are
        // checked as a replacement.
        if (lenDiff < 0) {
            // Text shrank.
            if (previous.startsWith(next)) return false
            if (previous.endsWith(next)) return false
            return isInsertion(previous, next)
        } else if (lenDiff < 2) {
            // Text grew by at most one char.
            return isInsertion(next, previous)
        } else {
            // Text grew more than one char, at this point there is no way to tell if it's a paste or an insertion.
            return true
        }
    }

    /**
     * Returns true if more than one character of [source] doesn't match [target] in order
     * and the difference is not a single contiguous insert.
     */
    private fun isInsertion(source: CharSequence, target: CharSequence): Boolean {
        // dp counts source chars matched in order against the start of target; ds counts the
        // source chars skipped.
        var dp = 0
        var ds = 0
        for (i in source.indices) {
            val ch = source[i]
            if (dp < target.length && ch == target.get(dp)) {
                // Still matching
                dp++
            } else {
                ds++
            }
        }
        // sti is the length of the common prefix. Example: source "abXYc", target "abc" gives
        // ds=2 and sti=2. The prefix "ab" and suffix "c" match, so it is one contiguous insert and
        // not a paste.
        val sti = source.commonPrefixWith(target).length
        if (source.length - target.length == ds
            && sti <= target.length
            && source.subSequence(0, sti) == target.subSequence(0, sti)
            && source.subSequence(sti + ds, source.length) == target.subSequence(sti, target.length)) {
            return false
        }
        // Two or more unmatched chars that fail the contiguous-insert check count as a paste.
        return ds > 1
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        // record the state of the EditText before the change occurred
        previous = s.subSequence(s.indices)
        Logger.log(TAG, "Before Text Changed: ${s}\ncursor: $start before: $count after: $after")
    }

    override fun onTextChanged(s:CharSequence, start: Int, before: Int, count:Int) {
        Logger.log(TAG, "After Text Changed: ${s}\ncursor: $start before: $before after: $count")
        // Any growth of two or more chars is always reported here, so fast typing or autocomplete
        // can also trigger it.
        pasteDetected = isPaste(previous, s)
        if (pasteDetected) {
            GarsatiaSDK.getSharedInstance(object : GarsatiaSuccessCallback<GarsatiaSDK> {
                override fun success(instance: GarsatiaSDK?) {
                    // The whole current field text is sent, not just the pasted part.
                    instance?.trackPaste(pageTitle, s.toString())
                }
            })
            // Runs even when the callback gets a null instance and nothing is tracked.
            onPaste?.pasted()
        }
    }

    override fun afterTextChanged(s: Editable) {
        // paste detection happens in onTextChanged
    }
}
