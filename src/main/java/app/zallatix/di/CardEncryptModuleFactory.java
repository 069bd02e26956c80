/*
 * Supplies the random-bytes source for card encryption: the static source on
 * CardEncryptModuleHolder when one is set, otherwise a new SecureRandomBytes.
 */
package app.zallatix.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import crypto.random.RandomBytesSource;
import crypto.random.SecureRandomBytes;

public final class CardEncryptModuleFactory implements Factory {
    public final CardEncryptModuleHolder module;

    public CardEncryptModuleFactory(CardEncryptModuleHolder module) {
        this.module = module;
    }

    @Override
    public final Object get() {
        // Uses the configured source, or a default one when none is set.
        RandomBytesSource randomBytesSource = CardEncryptModuleHolder.randomBytesSource;
        // checkNotNullFromProvides throws on null, but the ternary already swaps null for a
        // default, so the value passes straight through.
        return Preconditions.checkNotNullFromProvides(
            randomBytesSource == null ? new SecureRandomBytes() : randomBytesSource
        );
    }
}
