/*
 * Checks KeyCodec. parseRsaKey splits on "|" into exponent, modulus and an optional key id, which
 * defaults to "0", and rejects input with fewer than two parts. hexToBytes puts a zero before
 * odd-length input.
 */
package crypto.keys

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class KeyCodecTest {

    @Test
    fun parseRsaKeyGivesKeyIdModulusExponent() {
        assertEquals(Triple("kid", "MOD", "EXP"), KeyCodec.parseRsaKey("EXP|MOD|kid"))
        assertEquals(Triple("0", "MOD", "EXP"), KeyCodec.parseRsaKey("EXP|MOD"))
        val error = assertThrows(IllegalArgumentException::class.java) { KeyCodec.parseRsaKey("EXP") }
        assertEquals("Not enough parts to the key", error.message)
    }

    @Test
    fun hexToBytesPadsOddLengthInput() {
        // "ABC" is read as "0ABC", giving 0x0A and 0xBC.
        assertArrayEquals(byteArrayOf(0x0A, 0xBC.toByte()), KeyCodec.hexToBytes("ABC"))
        assertArrayEquals(byteArrayOf(0x01, 0x00, 0xFF.toByte()), KeyCodec.hexToBytes("0100FF"))
        assertArrayEquals(byteArrayOf(), KeyCodec.hexToBytes(""))
    }
}
