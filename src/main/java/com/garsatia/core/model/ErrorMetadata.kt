/*
 * Makes the SDK's error record both serializable and parcelable, writing its four fields to a
 * Parcel and reading them back in the same order.
 */
package com.garsatia.core.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * The SDK's own account of an error: what it is and where in the SDK it was seen.
 */
@Serializable
data class ErrorMetadata(
    val code: Int,
    val message: String?,
    val details: String?,
    val location: String?
) : Parcelable {

    /**
     * No file descriptors are written, so the flags are 0.
     */
    override fun describeContents() = 0

    /**
     * The field order here must match createFromParcel below; swapping two string writes would
     * silently swap the values read back.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeInt(code)
        writeString(message)
        writeString(details)
        writeString(location)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ErrorMetadata> = object : Parcelable.Creator<ErrorMetadata> {
            override fun createFromParcel(parcel: Parcel) = ErrorMetadata(
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )

            override fun newArray(size: Int): Array<ErrorMetadata?> = arrayOfNulls(size)
        }
    }
}
