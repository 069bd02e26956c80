/*
 * Encrypts card details with a hybrid scheme: the validated card, turned into JSON by
 * CardDetails.toString, is sealed with a fresh 256-bit AES-GCM key. That AES key and its IV are
 * then wrapped with an RSA-OAEP public key, built from the modulus and exponent that
 * KeyCodec.parseRsaKey extracts. Every outcome is reported twice: through the nullable return
 * value and through the optional callback. The random source for the IV is fetched through
 * ProviderHolder on each call.
 */
package com.garsatia.cardEncryption

import android.util.Base64
import com.garsatia.cardEncryption.callback.EncryptCallback
import com.garsatia.cardEncryption.model.CardDetails
import com.garsatia.cardEncryption.model.EncryptError
import com.garsatia.cardEncryption.model.EncryptedCard
import app.zallatix.di.CardEncryptModuleHolder
import crypto.keys.KeyCodec
import app.di.ProviderHolder
import crypto.random.RandomBytesSource
import java.io.ByteArrayOutputStream
import java.math.BigInteger
import java.security.KeyFactory
import java.security.SecureRandom
import java.security.spec.RSAPublicKeySpec
import javax.crypto.Cipher
import javax.crypto.CipherOutputStream
import javax.crypto.KeyGenerator
import javax.crypto.spec.IvParameterSpec
import javax.inject.Inject

class GarsatiaEncrypt {

    @Inject
    internal lateinit var randomNumbersGenerator: RandomBytesSource

    // Feeds the plain text through the cipher one block at a time; the last chunk may be shorter.
    fun runEncryption(cipher: Cipher, plainText: ByteArray): ByteArray {
        val outputStream = ByteArrayOutputStream()
        val cipherStream = CipherOutputStream(outputStream, cipher)

        // Requires a positive block size, because a step of 0 throws. With a 16-byte block and 40
        // bytes of input, the chunks start at 0, 16 and 32 and have sizes 16, 16 and 8.
        for (i in plainText.indices step cipher.blockSize) {
            val end = if (i + cipher.blockSize > plainText.size) plainText.size - i else cipher.blockSize
            cipherStream.write(plainText.sliceArray(i until i + end))

        }
        // Closing calls doFinal on the cipher. Without it, the final block and any trailer such as
        // a GCM tag would be missing from the output.
        cipherStream.close()

        return outputStream.toByteArray()
    }

    /**
     * Also produces a Java overload that takes no callback.
     */
    @JvmOverloads
    fun encryptCard(
        cardDetails: CardDetails,
        rsaKey: String,
        callback: EncryptCallback<EncryptedCard>? = null
    ): EncryptedCard? {
        return try {
            // Replaces the injected value on every call.
            randomNumbersGenerator =
                ProviderHolder(CardEncryptModuleHolder()).provider.get() as RandomBytesSource
            // The normalized copy is encrypted, and a failure throws to the catch.
            val validCardDetails = cardDetails.getValidCardDetails()
            // An empty key throws here, and the catch below turns the message into an
            // EncryptError.
            require(rsaKey.isNotEmpty()) { "RSA Key cannot be empty." }
            val cardDetailsAsPayload = validCardDetails.toString().toByteArray()

            // The second and third parts are hex strings; the kid is passed through unchanged into
            // the result.
            val parsedKey = KeyCodec.parseRsaKey(rsaKey)
            val kid = parsedKey.first
            val modulusPart = parsedKey.second
            val exponentPart = parsedKey.third

            val generator = KeyGenerator.getInstance("AES")
            generator.init(256, SecureRandom())

            val gcmCipher = Cipher.getInstance("AES/GCM/NoPadding")

            val aesKey = generator.generateKey()

            gcmCipher.init(
                Cipher.ENCRYPT_MODE,
                aesKey,
                IvParameterSpec(randomNumbersGenerator.generateRandomBytes())
            )

            val cardDetailsForUploadAsEncryptedBytes = gcmCipher.doFinal(cardDetailsAsPayload)

            // The signum of 1 keeps the modulus positive even when its first byte is 0x80 or
            // higher.
            val spec = RSAPublicKeySpec(
                BigInteger(1, KeyCodec.hexToBytes(modulusPart)),
                BigInteger(1, KeyCodec.hexToBytes(exponentPart))
            )

            val publicKey = KeyFactory.getInstance("RSA").generatePublic(spec)

            val rsaOaepCipher = Cipher.getInstance("RSA/NONE/OAEPwithSHA-256andMGF1Padding")
            rsaOaepCipher.init(Cipher.ENCRYPT_MODE, publicKey)

            // Reads back the IV that was given to init.
            val ivBase64 = Base64.encodeToString(gcmCipher.iv, Base64.NO_WRAP)
            val aesKeyBase64 = Base64.encodeToString(aesKey.encoded, Base64.NO_WRAP)

            // The AES key and IV, joined by '|', are wrapped with the RSA public key.
            val encryptedAesKeyWithIv = Base64.encodeToString(
                rsaOaepCipher.doFinal("$aesKeyBase64|$ivBase64".toByteArray()),
                Base64.NO_WRAP
            )
            val base64EncodeCardDetails =
                Base64.encodeToString(cardDetailsForUploadAsEncryptedBytes, Base64.NO_WRAP)

            // The label names the scheme together with the kid, so the receiver can pick the
            // matching private key.
            EncryptedCard(base64EncodeCardDetails, encryptedAesKeyWithIv, "RSAOAEP_WITH_AES_256_GCM", kid)
                .also { callback?.success(it) }
        } catch (e: Exception) {
            // Both validation errors and crypto errors end here. The message may be null.
            callback?.failure(EncryptError(e.message))
            null
        }
    }

    companion object
}
