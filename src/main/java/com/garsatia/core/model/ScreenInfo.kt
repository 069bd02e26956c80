/*
 * Carries a screen's density, height and width across Android component boundaries as a
 * Parcelable, and through kotlinx.serialization.
 */
package com.garsatia.core.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class ScreenInfo(
    val screenDpi: Int,
    val screenHeight: Int,
    val screenWidth: Int
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Write order must match the reads in createFromParcel, since the Parcel holds untagged
        // ints by position.
        out.writeInt(this.screenDpi)
        out.writeInt(this.screenHeight)
        out.writeInt(this.screenWidth)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ScreenInfo> = object : Parcelable.Creator<ScreenInfo> {
            override fun createFromParcel(source: Parcel): ScreenInfo {
                // Arguments evaluate left to right, so the reads fill dpi, height and width in the
                // order they were written.
                return ScreenInfo(
                    source.readInt(),
                    source.readInt(),
                    source.readInt()
                )
            }

            override fun newArray(size: Int): Array<ScreenInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
