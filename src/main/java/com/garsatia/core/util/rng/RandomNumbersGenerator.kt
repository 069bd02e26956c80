package com.garsatia.core.util.rng

import java.security.SecureRandom

/**
 * The SDK's source of random bytes.
 */
open class RandomNumbersGenerator {
    private val random = SecureRandom()

    open fun nextBytes(size: Int): ByteArray = ByteArray(size).also { random.nextBytes(it) }
}
