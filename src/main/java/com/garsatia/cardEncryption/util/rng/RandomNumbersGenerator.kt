/*
 * Declares a class with an empty companion object and no members.
 */
package com.garsatia.cardEncryption.util.rng

class RandomNumbersGenerator {
    companion object {

    }
}
