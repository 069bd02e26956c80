/*
 * Holds network carrier details that can be serialized with kotlinx.serialization or passed
 * through an Android Parcel, where writeToParcel and CREATOR must handle fields in the same order.
 */
package com.garsatia.core.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * Data structure for storing info about the network carrier details
 */
@Serializable
data class CarrierInfo(val carrierName: String?, val carrierId: String?, val simCountry: String?, val simOperator: String?, val worldPhone: Boolean?): Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(carrierName)
        writeString(carrierId)
        writeString(simCountry)
        writeString(simOperator)
        // A presence flag comes first so that null differs from false: null writes 0, true writes
        // 1 then 1, and false writes 1 then 0.
        writeInt(if (worldPhone == null) 0 else 1)
        if (worldPhone != null) writeInt(if (worldPhone) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CarrierInfo> = object : Parcelable.Creator<CarrierInfo> {
            override fun createFromParcel(parcel: Parcel): CarrierInfo {
                // Reads the four strings in write order, then the flag; a 0 flag yields null
                // without reading a second int.
                return CarrierInfo(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else parcel.readInt() != 0)
            }

            override fun newArray(size: Int): Array<CarrierInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
