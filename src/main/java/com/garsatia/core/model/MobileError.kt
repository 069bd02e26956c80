/*
 * Carries an error report that travels both as JSON, via kotlinx.serialization under the wire
 * names "error" and "metadata", and between Android components as a Parcelable. The secondary
 * constructor copies timestamp, traceId and error from a GarsatiaJSONError. writeToParcel and
 * MobileErrorCreator must handle the fields in the same order, with an int flag marking whether
 * sdkError is present.
 */
package com.garsatia.core.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MobileError(
    val timestamp: Long,
    val traceId: String? = null,
    val source: String?,
    @SerialName("error") val platformError: String?,
    @SerialName("metadata") val sdkError: ErrorMetadata? = null
) : Parcelable {

    constructor(
        garsatiaJSONError: GarsatiaJSONError,
        source: String?,
        sdkError: ErrorMetadata?
    ) : this(
        garsatiaJSONError.timestamp,
        garsatiaJSONError.traceId,
        source,
        garsatiaJSONError.error,
        sdkError
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeLong(timestamp)
            writeString(traceId)
            writeString(source)
            writeString(platformError)
            // A 0 flag means no metadata follows, and createFromParcel reads this flag before
            // deciding whether to read an ErrorMetadata.
            if (sdkError == null) {
                writeInt(0)
            } else {
                writeInt(1)
                sdkError.writeToParcel(this, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MobileError> = MobileErrorCreator()
    }

    private class MobileErrorCreator : Parcelable.Creator<MobileError> {

        /**
         * Named arguments are evaluated in the order written, which matches the write order in
         * writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel) = MobileError(
            timestamp = parcel.readLong(),
            traceId = parcel.readString(),
            source = parcel.readString(),
            platformError = parcel.readString(),
            sdkError = if (parcel.readInt() == 0) {
                null
            } else ErrorMetadata.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int): Array<MobileError?> = arrayOfNulls(size)
    }
}
