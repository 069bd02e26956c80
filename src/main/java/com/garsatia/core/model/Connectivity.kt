/*
 * Holds the transport type, which can be serialized with kotlinx.serialization or passed through
 * an Android Parcel; building it without arguments leaves the type null.
 */
package com.garsatia.core.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * Data structure for storing info about the transport type
 */
@Serializable
data class Connectivity(var transportType: String? = null) : Parcelable {
    override fun describeContents() = 0

    /**
     * The parcel holds exactly one string, so writing and reading need no ordering beyond this
     * single entry.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(transportType)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Connectivity> = object : Parcelable.Creator<Connectivity> {
            override fun createFromParcel(parcel: Parcel): Connectivity {
                // Reads back the one string, so a null type stays null.
                return Connectivity(parcel.readString())
            }

            override fun newArray(size: Int): Array<Connectivity?> {
                return arrayOfNulls(size)
            }
        }
    }
}
