/*
 * Holds a provider of the card-encryption random-bytes source, which the constructor builds from a
 * factory wrapped in DoubleCheck.
 */
package app.di;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import app.zallatix.di.CardEncryptModuleFactory;
import app.zallatix.di.CardEncryptModuleHolder;

public final class ProviderHolder {

    public Provider provider;

    public ProviderHolder(CardEncryptModuleHolder cardEncryptModuleHolder) {
        initProvider(cardEncryptModuleHolder);
    }

    public final void initProvider(CardEncryptModuleHolder cardEncryptModuleHolder) {
        // DoubleCheck caches the first result, so every later get() call reuses that same source.
        provider = DoubleCheck.provider(
            new CardEncryptModuleFactory(cardEncryptModuleHolder)
        );
    }
}
