package com.garsatia.core.util.session

import com.garsatia.core.util.rng.RandomNumbersGenerator

/**
 * Session ids are 16 random bytes in hex.
 */
internal class SessionGenerator(private val randomNumbersGenerator: RandomNumbersGenerator) : Session {
    override fun generateSessionId(): String =
        randomNumbersGenerator.nextBytes(16).joinToString("") { "%02x".format(it) }
}
