/*
 * Builds a RemoteConfigFetcher from an AppDetails and a CoroutineContext, each read from its own
 * Provider. get reads both providers on every call and passes the values through newInstance, so
 * each call creates a new fetcher.
 */
package app.factories;

import javax.inject.Provider;

import kotlin.coroutines.CoroutineContext;
import dagger.internal.Factory;
import sessions.AppDetails;

public final class EventFactory implements Factory<RemoteConfigFetcher> {
    public final Provider<AppDetails> firstProvider;
    public final Provider<CoroutineContext> secondProvider;

    public EventFactory(Provider<AppDetails> provider, Provider<CoroutineContext> provider2) {
        this.firstProvider = provider;
        this.secondProvider = provider2;
    }

    public static EventFactory create(Provider<AppDetails> provider, Provider<CoroutineContext> provider2) {
        return new EventFactory(provider, provider2);
    }

    public static RemoteConfigFetcher newInstance(AppDetails appDetails, CoroutineContext coroutineContext) {
        return new RemoteConfigFetcher(appDetails, coroutineContext);
    }

    @Override
    public RemoteConfigFetcher get() {
        // Argument order follows the constructor: firstProvider supplies the AppDetails and
        // secondProvider the CoroutineContext.
        return newInstance(this.firstProvider.get(), this.secondProvider.get());
    }
}
