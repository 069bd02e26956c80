package crypto.keys

abstract class KeyCodec {
    companion object {

        /**
         * Splits the supplied key on "|" and returns its parts as a Triple of
         * (third part or "0" if absent, second part, first part).
         */

        fun parseRsaKey(rsaKey: String): Triple<String, String, String> {
            val parts = rsaKey.split("|")

            // Fewer than two parts is rejected; a missing third part defaults to "0".
            if (parts.size < 2)
                throw IllegalArgumentException("Not enough parts to the key")

            parts.asReversed()
            return Triple(
                if (parts.size > 2)
                    parts[2]
                else
                    "0", parts[1], parts[0]
            )
        }

        fun hexToBytes(input: String): ByteArray {
            // Odd-length input gets a leading zero, e.g. "ABC" becomes "0ABC", giving bytes 0x0A
            // and 0xBC.
            val normalizedInput = if (input.length % 2 > 0) "0$input" else input

            val length = normalizedInput.length
            val data = ByteArray(length / 2)
            var i = 0

            while (i < length) {
                // High nibble shifted left 4 plus low nibble, e.g. "BC" is 11*16+12 = 188, stored
                // as byte -68.
                data[i / 2] = (("0123456789ABCDEF".indexOf(normalizedInput[i])
                    .shl(4) + "0123456789ABCDEF".indexOf(normalizedInput[i + 1]))).toByte()
                i += 2
            }

            return data
        }
    }
}
