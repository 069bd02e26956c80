/*
 * Produces 16 random bytes per call from a SHA1PRNG instance seeded with 32 bytes from another
 * instance's generateSeed. The companion init references RandomNumbersGenerator, so that object is
 * initialized along with this class.
 */
package crypto.random

import com.garsatia.cardEncryption.util.rng.RandomNumbersGenerator
import java.security.SecureRandom

class SecureRandomBytes : RandomBytesSource {
    companion object {
        init {
            RandomNumbersGenerator
        }
    }

    override fun generateRandomBytes(): ByteArray {
        // A fresh SHA1PRNG instance is created and seeded from another one on every call
        val secureRandom = synchronized(this) {
            val sr = SecureRandom.getInstance("SHA1PRNG")
            val dummy = ByteArray(32)
            sr.nextBytes(dummy)
            val seed = sr.generateSeed(32)

            val sr2 = SecureRandom.getInstance("SHA1PRNG")
            val dummy2 = ByteArray(32)
            sr2.nextBytes(dummy2)
            sr2.setSeed(seed)
            sr2
        }

        return ByteArray(16).apply {
            secureRandom.nextBytes(this)
        }
    }
}
