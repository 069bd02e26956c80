/*
 * Holds a timezone's hour offset, zone name and minute offset, serializable with
 * kotlinx.serialization and passable between Android components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel must keep the same field order: each nullable Int is written as a
 * presence flag (0 absent, 1 present) followed by its value, with the zone string between the two.
 */
package com.garsatia.core.model

import android.os.Parcel
import android.os.Parcelable

import kotlinx.serialization.Serializable

@Serializable
data class TimezoneInfo(val timeOffset: Int?,
                        val timeZone: String?,
                        val timeOffsetMinutes: Int?): Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TimezoneInfo> = object : Parcelable.Creator<TimezoneInfo> {
            override fun createFromParcel(parcel: Parcel): TimezoneInfo {
                return TimezoneInfo(
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<TimezoneInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (timeOffset == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(timeOffset)
        }
        parcel.writeString(timeZone)
        if (timeOffsetMinutes == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(timeOffsetMinutes)
        }
    }
}
