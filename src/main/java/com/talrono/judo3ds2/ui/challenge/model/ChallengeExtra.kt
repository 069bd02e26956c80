/*
 * Carries challenge parameters, message version, SDK transaction ID and timeout as a Parcelable so
 * they can pass between Android components. createFromParcel must read fields in exactly the order
 * writeToParcel writes them.
 */
package com.talrono.judo3ds2.ui.challenge.model

import android.os.Parcel
import android.os.Parcelable

import com.talrono.judo3ds2.transaction.challenge.ChallengeParameters

internal data class ChallengeExtra(
    val challengeParameters: ChallengeParameters,
    val messageVersion: String,
    val sdkTransactionId: String,
    val timeOut: Int
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The nested parameters go first, because Creator reads them back first through
        // ChallengeParameters.CREATOR.
        challengeParameters.writeToParcel(out, flags)
        out.writeString(messageVersion)
        out.writeString(sdkTransactionId)
        out.writeInt(timeOut)
    }

    class Creator : Parcelable.Creator<ChallengeExtra> {
        override fun createFromParcel(parcel: Parcel): ChallengeExtra {
            // The casts throw if a string written as null is read back.
            return ChallengeExtra(
                ChallengeParameters.CREATOR.createFromParcel(parcel),
                parcel.readString() as String,
                parcel.readString() as String,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<ChallengeExtra?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChallengeExtra> = Creator()
    }
}
