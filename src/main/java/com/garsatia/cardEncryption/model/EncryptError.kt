/*
 * Carries an optional error message between Android components by parcelling it as a single
 * nullable string, and can also be serialized with kotlinx.serialization.
 */
package com.garsatia.cardEncryption.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class EncryptError(val message: String?) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EncryptError> = object : Parcelable.Creator<EncryptError> {
            override fun createFromParcel(parcel: Parcel): EncryptError {
                // readString may return null, and that null is kept because message is nullable.
                return EncryptError(parcel.readString())
            }

            override fun newArray(size: Int): Array<EncryptError?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        writeString(message)
    }
}
