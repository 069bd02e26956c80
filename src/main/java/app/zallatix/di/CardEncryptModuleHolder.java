/*
 * Stores the random-bytes source that the factory reads, where null selects the default; loading
 * this class also initializes CardEncryptModule.
 */
package app.zallatix.di;

import com.garsatia.cardEncryption.di.modules.CardEncryptModule;

import crypto.random.RandomBytesSource;

public final class CardEncryptModuleHolder {
    public static RandomBytesSource randomBytesSource;

    static {
        CardEncryptModule.Companion.getClass();
    }
}
