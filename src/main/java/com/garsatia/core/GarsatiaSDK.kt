/*
 * Keeps one process-wide SDK instance, filled by a dependency graph when it is created, and turns
 * fingerprint and paste requests into payloads sent on background coroutines. createSharedInstance
 * must run before getSharedInstance or any tracking call, since tracking reads the injected
 * lateinit fields. Both paths build their payloads through createPayload from the library version,
 * the device ID, the lazily fixed SDK session ID and the last customer ID set.
 */
package com.garsatia.core

import android.app.Application
import android.content.ClipDescription
import android.content.ClipboardManager
import android.content.Context
import com.garsatia.core.callback.GarsatiaRequestCallback
import com.garsatia.core.callback.GarsatiaSuccessCallback
import com.garsatia.core.di.components.DaggerGarsatiaComponent
import com.garsatia.core.model.Events
import com.garsatia.core.model.GarsatiaError
import com.garsatia.core.model.Payload
import com.garsatia.core.repository.EventTracker
import com.garsatia.core.repository.GarsatiaRequestService
import com.garsatia.core.util.coroutines.CoroutineContextProvider
import com.garsatia.core.util.deviceid.DeviceIdWrapper
import com.garsatia.core.util.fingerprint.FingerprintGeneratorContract
import com.garsatia.core.util.logging.Logger
import com.garsatia.core.util.payload.PayloadGenerator
import com.garsatia.core.util.permissions.PermissionChecker
import com.garsatia.core.util.rng.RandomNumbersGenerator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The SDK's entry point: create the shared instance once with [createSharedInstance], then track
 * the device's fingerprint and paste events through it.
 */
class GarsatiaSDK private constructor(private val application: Application) {

    lateinit var coroutineContextProvider: CoroutineContextProvider
    lateinit var eventTracker: EventTracker
    lateinit var fingerprintGenerator: FingerprintGeneratorContract
    lateinit var payloadGenerator: PayloadGenerator
    lateinit var deviceIdWrapper: DeviceIdWrapper
    lateinit var randomNumbersGenerator: RandomNumbersGenerator
    lateinit var permissionsManager: PermissionChecker
    lateinit var fingerprintRequest: GarsatiaRequestService

    /**
     * Read at each createPayload, so a new value applies only to payloads built afterwards.
     */
    private var customerId: String? = null

    /**
     * One session for the life of this instance; each payload also gets its own.
     */
    private val sdkSessionId by lazy { payloadGenerator.getSessionId() }

    fun setCustomerId(customerId: String?) {
        this.customerId = customerId
    }

    fun getDeviceId(): String = deviceIdWrapper.getDeviceId()

    /**
     * Builds the device's fingerprint and hands it to the fingerprint request; the callback hears
     * whether it was queued, or the error of the step that failed.
     */
    fun trackFingerprint(callback: GarsatiaRequestCallback?) {
        // Returns at once; the outcome reaches only the callback.
        CoroutineScope(coroutineContextProvider.coroutineContext).launch {
            try {
                val payload = fingerprintGenerator.addFingerprint(createPayload())
                fingerprintRequest.send(Events(listOf(payload)), callback)
            } catch (e: Exception) {
                // Only the exception's message is passed on, and with a null callback the failure
                // is lost.
                callback?.failure(GarsatiaError(e.message))
            }
        }
    }

    /**
     * Reports a paste into a field of the page, once the clipboard confirms that its text was
     * pasted there.
     */
    fun trackPaste(pageTitle: String?, text: String) {
        // Each guard only logs a reason from the string resources and returns, so the caller is
        // never told that the paste was skipped.
        val clip = (application.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip
            ?: return notTracked(R.string.track_paste_clip_data_null)
        // Only the clip's first item is compared, and an empty clip counts as a missing item.
        val item = (if (clip.itemCount > 0) clip.getItemAt(0) else null)
            ?: return notTracked(R.string.track_paste_item_null)
        val pastedText = item.text ?: return notTracked(R.string.track_paste_pasted_text_null)
        if (!clip.description.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
            return notTracked(R.string.track_paste_wrong_clip_mime_type)
        }
        // Containment, not equality: a field holding "ab123cd" with "123" on the clipboard counts
        // as a paste.
        if (!text.contains(pastedText)) {
            return notTracked(R.string.track_paste_negative)
        }
        // The event is sent with no callback, so a failure shows only in the log.
        CoroutineScope(coroutineContextProvider.coroutineContext).launch {
            try {
                eventTracker.trackEvent(
                    createPayload().apply {
                        eventType = PASTE_EVENT
                        this.pageTitle = pageTitle
                    },
                    null
                )
            } catch (e: Exception) {
                Logger.log(TAG, "Paste not tracked: ${e.message}")
            }
        }
    }

    /**
     * Touching sdkSessionId here fixes it on the first payload, so payloadGenerator must already
     * be injected by then.
     */
    private fun createPayload(): Payload =
        payloadGenerator.createPayload(LIB_VERSION, getDeviceId(), sdkSessionId, customerId, null)

    private fun notTracked(message: Int) = Logger.log(TAG, application.getString(message))

    companion object {
        const val LIB_VERSION = "2.0.0"
        private const val PASTE_EVENT = "paste"
        private val TAG = GarsatiaSDK::class.java.canonicalName ?: "GarsatiaSDK"

        // @Volatile makes the instance written by createSharedInstance visible to readers on other
        // threads.
        @Volatile
        private var sharedInstance: GarsatiaSDK? = null

        /**
         * Creates the shared instance for the API key, its dependencies injected.
         */
        @JvmStatic
        fun createSharedInstance(application: Application, apiKey: String): GarsatiaSDK =
            GarsatiaSDK(application).also {
                // Injection finishes before the instance is published, so getSharedInstance never
                // returns one with unset fields; a second call builds a new graph and replaces the
                // shared instance.
                DaggerGarsatiaComponent.factory().create(application, apiKey).inject(it)
                sharedInstance = it
            }

        fun getSharedInstance(): GarsatiaSDK =
            sharedInstance ?: throw IllegalStateException("GarsatiaSDK has no shared instance: call createSharedInstance first")

        // Unlike the overload above, this passes null to the callback instead of throwing when no
        // instance exists.
        fun getSharedInstance(callback: GarsatiaSuccessCallback<GarsatiaSDK>) = callback.success(sharedInstance)
    }
}
