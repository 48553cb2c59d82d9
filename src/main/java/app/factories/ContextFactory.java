/*
 * Builds a LocalSettings from a Context supplied by a Dagger Provider. get asks the provider for a
 * Context on every call and hands it to newInstance, so each call returns a new LocalSettings
 * rather than a shared one.
 */
package app.factories;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ContextFactory implements Factory<LocalSettings> {
    public final Provider<Context> contextProvider;

    public ContextFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static ContextFactory create(Provider<Context> contextProvider) {
        return new ContextFactory(contextProvider);
    }

    public static LocalSettings newInstance(Context context) {
        return new LocalSettings(context);
    }

    @Override
    public LocalSettings get() {
        return newInstance(this.contextProvider.get());
    }
}
