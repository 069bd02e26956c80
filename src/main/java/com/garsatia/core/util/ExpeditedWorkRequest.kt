/*
 * Adds a WorkRequest builder extension that asks for expedited execution only where the SDK check
 * passes. It logs which branch ran.
 */
package com.garsatia.core.util

import android.os.Build
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkRequest
import com.garsatia.core.util.logging.Logger

// From API 31 the request is marked expedited, falling back to regular work when out of quota.
internal fun WorkRequest.Builder<*, *>.expediteIfSupported(): WorkRequest.Builder<*, *> {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        Logger.log(
            "WorkRequest.Builder<OneTimeWorkRequest.Builder, OneTimeWorkRequest>.shouldExpeditedBeSet()",
            "Expedited Request: ${Build.VERSION.SDK_INT}"
        )
        setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
    } else {
        Logger.log(
            "WorkRequest.Builder<OneTimeWorkRequest.Builder, OneTimeWorkRequest>.shouldExpeditedBeSet()",
            "UnExpedited Request. ${Build.VERSION.SDK_INT}"
        )
    }
    // Returning the same builder keeps the call chainable. Below API 31 the builder comes back
    // unchanged.
    return this
}
