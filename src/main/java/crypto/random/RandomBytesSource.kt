/*
 * Abstracts random byte generation so that a fixed source can be substituted.
 */
package crypto.random

interface RandomBytesSource {
    fun generateRandomBytes(): ByteArray
}
