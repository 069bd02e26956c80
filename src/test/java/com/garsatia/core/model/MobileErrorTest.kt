package com.garsatia.core.model

import android.os.Parcel
import com.garsatia.core.util.stackTraceAnalysis.StackTraceAnalysis
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MobileErrorTest {
    private fun roundTrip(error: MobileError): MobileError {
        val parcel = Parcel.obtain()
        error.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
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
    fun getLocationNamesTheCallersFrame() {
        val location = StackTraceAnalysis.getLocation("garsatia")
        assertEquals("com.garsatia.core.model.MobileErrorTest.getLocationNamesTheCallersFrame(MobileErrorTest.kt:30)", location)
    }
}
