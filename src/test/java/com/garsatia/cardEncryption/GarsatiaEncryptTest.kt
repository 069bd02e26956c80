/*
 * Robolectric tests of GarsatiaEncrypt.encryptCard against a freshly generated RSA key pair. The
 * public key is handed over as hex exponent, hex modulus and key ID joined by bars. open reverses
 * the hybrid scheme with the private key: RSA-OAEP with SHA-256 yields a Base64 AES key and IV
 * joined by a bar, and AES-GCM with that key and IV yields the card text. On success the method
 * returns an EncryptedCard and passes the same object to the callback. On failure it returns null
 * and the callback gets the error.
 */
package com.garsatia.cardEncryption

import android.util.Base64
import app.zallatix.di.CardEncryptModuleHolder
import com.garsatia.cardEncryption.callback.EncryptCallback
import com.garsatia.cardEncryption.di.modules.CardEncryptModule
import com.garsatia.cardEncryption.model.CardDetails
import com.garsatia.cardEncryption.model.EncryptError
import com.garsatia.cardEncryption.model.EncryptedCard
import crypto.random.RandomBytesSource
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.security.KeyPairGenerator
import java.security.interfaces.RSAPublicKey
import java.security.spec.MGF1ParameterSpec
import java.util.Calendar
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.OAEPParameterSpec
import javax.crypto.spec.PSource
import javax.crypto.spec.SecretKeySpec

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class GarsatiaEncryptTest {

    /**
     * Keeps what the callback received. Both fields start null, so a test can check that the other
     * path was never taken; CardDetailsTest reuses it.
     */
    class Recorder<T> : EncryptCallback<T>() {
        var result: T? = null
        var error: EncryptError? = null
        override fun success(result: T?) { this.result = result }
        override fun failure(error: EncryptError) { this.error = error }
    }

    /**
     * Next year keeps the expiry in the future whenever the tests run.
     */
    private val nextYear = (Calendar.getInstance().get(Calendar.YEAR) + 1).toString()
    private val card = CardDetails("4111 1111 1111 1111", "12", nextYear, "Jo Doe")

    /**
     * JUnit builds a new test instance per test, so each test generates its own 2048-bit key pair.
     */
    private val keyPair = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
    private val public = keyPair.public as RSAPublicKey
    // exponent hex | modulus hex | key id, as KeyCodec.parseRsaKey reads it
    private val rsaKey = "${public.publicExponent.toString(16).uppercase()}|${public.modulus.toString(16).uppercase()}|key-7"

    /** The card text and the IV, opened with the private key. */
    private fun open(encrypted: EncryptedCard): Pair<String, ByteArray> {
        val rsa = Cipher.getInstance("RSA/ECB/OAEPPadding")
        // The OAEP digest and MGF1 settings must match the encryptor's, or doFinal fails on the
        // padding.
        rsa.init(Cipher.DECRYPT_MODE, keyPair.private,
            OAEPParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA256, PSource.PSpecified.DEFAULT))
        // Only the first two bar-separated parts are taken, the AES key and then the IV.
        val (aesKey, iv) = String(rsa.doFinal(Base64.decode(encrypted.aesKeyCiphertext, Base64.NO_WRAP)))
            .split("|").map { Base64.decode(it, Base64.NO_WRAP) }
        // 32 bytes is a 256-bit AES key, in line with the algorithm name asserted below.
        assertEquals(32, aesKey.size)
        val gcm = Cipher.getInstance("AES/GCM/NoPadding")
        // A 128-bit tag is checked on decryption, so a wrong key, IV or altered ciphertext makes
        // doFinal throw.
        gcm.init(Cipher.DECRYPT_MODE, SecretKeySpec(aesKey, "AES"), GCMParameterSpec(128, iv))
        return String(gcm.doFinal(Base64.decode(encrypted.cardCiphertext, Base64.NO_WRAP))) to iv
    }

    @Test
    fun encryptedCardOpensWithThePrivateKeyToTheNormalizedCardJson() {
        val callback = Recorder<EncryptedCard>()

        val encrypted = GarsatiaEncrypt().encryptCard(card, rsaKey, callback)!!

        assertSame(encrypted, callback.result)
        assertNull(callback.error)
        assertEquals("RSAOAEP_WITH_AES_256_GCM", encrypted.algorithm)
        assertEquals("key-7", encrypted.keyIndex)
        // The plaintext must equal the normalized card's toString, with the PAN's spaces removed.
        assertEquals(CardDetails("4111111111111111", "12", nextYear, "Jo Doe").toString(), open(encrypted).first)
    }

    @Test
    fun theRandomSourceGivenToTheModuleMakesTheIv() {
        // An IV of the bytes 0 through 15, easy to recognise after decryption.
        val iv = ByteArray(16) { it.toByte() }
        CardEncryptModule.initModule(object : RandomBytesSource {
            override fun generateRandomBytes() = iv
        })
        try {
            // The IV recovered from the RSA-wrapped key equals the fixed bytes, showing the IV is
            // drawn from the given source.
            assertArrayEquals(iv, open(GarsatiaEncrypt().encryptCard(card, rsaKey)!!).second)
        } finally {
            // Clears the source the module was given, even when the assertion fails, so the fixed
            // bytes do not carry into other tests.
            CardEncryptModuleHolder.randomBytesSource = null
        }
    }

    @Test
    fun failuresGoToTheCallbackAndReturnNull() {
        val lastYear = (Calendar.getInstance().get(Calendar.YEAR) - 1).toString()
        // Kotlin's to is left-associative, so each case is Pair(Pair(card, key), message). For
        // example, card to "" to "RSA Key cannot be empty." gives input.first = card, input.second
        // = "" and message = "RSA Key cannot be empty.".
        val cases = listOf(
            card.copy(year = lastYear) to "1|ABCD|kid" to "Year is invalid or less than current",
            card to "" to "RSA Key cannot be empty.",
            card to "ABCD" to "Not enough parts to the key",
        )
        for ((input, message) in cases) {
            val callback = Recorder<EncryptedCard>()
            // Every failure must both return null and report a message through the callback.
            assertNull(GarsatiaEncrypt().encryptCard(input.first, input.second, callback))
            assertNull(callback.result)
            assertEquals(message, callback.error?.message)
        }
    }
}
