/*
 * Builds a SessionsSettings from two SettingsSource values, each read from its own Provider
 * whenever get is called.
 */
package app.factories;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ProcessorFactory implements Factory<SessionsSettings> {
    public final Provider<SettingsSource> firstProvider;
    public final Provider<SettingsSource> secondProvider;

    public ProcessorFactory(Provider<SettingsSource> firstProvider, Provider<SettingsSource> secondProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    public static ProcessorFactory create(Provider<SettingsSource> provider, Provider<SettingsSource> provider2) {
        return new ProcessorFactory(provider, provider2);
    }

    public static SessionsSettings newInstance(SettingsSource coroutineContext, SettingsSource coroutineContext2) {
        return new SessionsSettings(coroutineContext, coroutineContext2);
    }

    @Override
    public SessionsSettings get() {
        // Both providers have the same type, so only position tells them apart. firstProvider
        // fills the first constructor slot and secondProvider the second, and swapping them at
        // create still compiles.
        return newInstance(this.firstProvider.get(), this.secondProvider.get());
    }
}
