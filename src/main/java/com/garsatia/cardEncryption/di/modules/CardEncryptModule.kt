/*
 * Stores the given random byte source in the static CardEncryptModuleHolder slot, where other code
 * reads it later.
 */
package com.garsatia.cardEncryption.di.modules

import app.zallatix.di.CardEncryptModuleHolder
import crypto.random.RandomBytesSource

class CardEncryptModule {
    companion object {
        @JvmStatic
        fun initModule(randomNumbersGenerator: RandomBytesSource){
            CardEncryptModuleHolder.randomBytesSource = randomNumbersGenerator
        }
    }
}
