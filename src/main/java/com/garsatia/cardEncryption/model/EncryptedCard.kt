/*
 * Holds the result of card encryption (the card and AES key ciphertexts plus the algorithm, key
 * index and SDK version) and moves it either as a Parcel or as JSON text.
 */
package com.garsatia.cardEncryption.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * toString encodes with encodeDefaults, so the JSON always carries garsatiaSDKVersion, even at its
 * default "3.1.0-ravelinandroid".
 */
@Serializable
data class EncryptedCard(
    val cardCiphertext: String,
    val aesKeyCiphertext: String,
    val algorithm: String,
    val keyIndex: String,
    val garsatiaSDKVersion: String = "3.1.0" + GARSATIA_ANDROID,
) : Parcelable {
    companion object {
        private const val GARSATIA_ANDROID = "-ravelinandroid"

        @JvmField
        val CREATOR: Parcelable.Creator<EncryptedCard> =
            object : Parcelable.Creator<EncryptedCard> {
                override fun createFromParcel(parcel: Parcel): EncryptedCard {
                    // Reads the five strings in the order writeToParcel wrote them; a null read
                    // throws through !!, so every field, including the version, is non-null after
                    // a round trip.
                    return EncryptedCard(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<EncryptedCard?> =
                    arrayOfNulls(size)
            }
    }

    override fun describeContents() = 0

    // The card is represented as its JSON form
    override fun toString() = Json { encodeDefaults = true }.encodeToString(this)

    /**
     * The write order must match createFromParcel, because parcel values are positional and carry
     * no names.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        writeString(cardCiphertext)
        writeString(aesKeyCiphertext)
        writeString(algorithm)
        writeString(keyIndex)
        // Written last, so it is the fifth value read back.
        writeString(garsatiaSDKVersion)
    }
}
