/*
 * Builds a SettingsStore from a CoroutineContext, a ConfigSource and a DataStore of a_2 values,
 * each read from its own Provider. The constructor, create, newInstance and get all use this same
 * argument order, and get fetches fresh values from the providers on every call.
 */
package app.factories;

import androidx.datastore.core.DataStore;

import javax.inject.Provider;

import kotlin.coroutines.CoroutineContext;
import dagger.internal.Factory;
import sessions.ConfigSource;

public final class SettingsFactory implements Factory<SettingsStore> {
    public final Provider<CoroutineContext> dispatcherProvider;
    public final Provider<ConfigSource> configProvider;
    public final Provider<DataStore<com.google.firebase.sessions.settings.a_2>> dataStoreProvider;

    public SettingsFactory(Provider<CoroutineContext> dispatcherProvider, Provider<ConfigSource> configProvider, Provider<DataStore<com.google.firebase.sessions.settings.a_2>> dataStoreProvider) {
        this.dispatcherProvider = dispatcherProvider;
        this.configProvider = configProvider;
        this.dataStoreProvider = dataStoreProvider;
    }

    public static SettingsFactory create(Provider<CoroutineContext> dispatcherProvider, Provider<ConfigSource> configProvider, Provider<DataStore<com.google.firebase.sessions.settings.a_2>> dataStoreProvider) {
        return new SettingsFactory(dispatcherProvider, configProvider, dataStoreProvider);
    }

    /**
     * The parameter order is the coroutine context, then the config source, then the data store;
     * this order has to match the SettingsStore constructor.
     */
    public static SettingsStore newInstance(CoroutineContext coroutineContext, ConfigSource configRepository, DataStore<com.google.firebase.sessions.settings.a_2> dataStore) {
        return new SettingsStore(coroutineContext, configRepository, dataStore);
    }

    @Override
    public SettingsStore get() {
        // Pulls one value from each provider, in constructor order, so each call yields a separate
        // SettingsStore.
        return newInstance(this.dispatcherProvider.get(), this.configProvider.get(), this.dataStoreProvider.get());
    }
}
