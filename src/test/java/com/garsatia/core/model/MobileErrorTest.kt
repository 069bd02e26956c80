/*
 * Robolectric tests of MobileError. The first checks that both constructors' errors come back
 * equal after a Parcel round trip. The second triggers a report through ApiRequestFailed and reads
 * the location field from the metadata of the report sent to the test API server.
 */
package com.garsatia.core.model

import android.os.Parcel
import com.cymero.nativemodules.TestMainApplication
import com.garsatia.core.repository.ApiRequestFailed
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MobileErrorTest {
    private fun roundTrip(error: MobileError): MobileError {
        val parcel = Parcel.obtain()
        error.writeToParcel(parcel, 0)
        // Writing leaves the position at the end, so it must be rewound or reading would start
        // past the data.
        parcel.setDataPosition(0)
        // The parcel is recycled only after the error has been read back out of it.
        return MobileError.CREATOR.createFromParcel(parcel).also { parcel.recycle() }
    }

    @Test
    fun aMobileErrorSurvivesAParcelWithAndWithoutMetadata() {
        val metadata = ErrorMetadata(401, "The fingerprint request failed", "HTTP 401", "here")
        val withMetadata = MobileError(GarsatiaJSONError(7, "trace-9", "Invalid API key"), "android", metadata)
        assertEquals(withMetadata, roundTrip(withMetadata))
        val without = MobileError(8, null, "android", "boom")
        assertEquals(without, roundTrip(without))
    }

    @Test
    fun getLocationNamesTheFrameThatMadeTheReport() {
        // A 401 click failure reported with no further detail, which produces a mobilereport
        // request.
        ApiRequestFailed(401, "click", null).report(RuntimeEnvironment.getApplication(), "key-1", null)
        val metadata = Json.parseToJsonElement(TestMainApplication.takeRequest("mobilereport").body.readUtf8())
            .jsonObject.getValue("error").jsonObject.getValue("metadata").jsonObject
        // The location names this test method, the frame that called report, rather than a frame
        // inside the reporting code.
        assertEquals(
            "com.garsatia.core.model.MobileErrorTest.getLocationNamesTheFrameThatMadeTheReport(MobileErrorTest.kt:35)",
            metadata.getValue("location").jsonPrimitive.content
        )
    }
}
