/*
 * Builds the DataStore of GameModeCounters through DataStoreModule.inGameTimeEventDataStore,
 * feeding it the Context from its provider. No instance is kept between calls, so each get()
 * triggers a fresh module call. Sharing one DataStore across callers depends on the module or on
 * whatever owns this factory.
 */
package app.di2;

import android.content.Context;
import androidx.datastore.core.DataStore;
import app.progress.GameModeCounters;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class InGameTimeEventDataStoreFactory implements Factory<DataStore<GameModeCounters>> {

    public final DataStoreModule module;

    public final Provider<Context> contextProvider;

    public InGameTimeEventDataStoreFactory(DataStoreModule module,
                                                       Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public DataStore<GameModeCounters> get() {
        return inGameTimeEventDataStore(module, contextProvider.get());
    }

    public static InGameTimeEventDataStoreFactory create(DataStoreModule module,
                                                                     Provider<Context> contextProvider) {
        return new InGameTimeEventDataStoreFactory(module, contextProvider);
    }

    /**
     * The final modifier on the module parameter only stops reassignment inside this method. A
     * null DataStore from the module raises a NullPointerException.
     */
    public static DataStore<GameModeCounters> inGameTimeEventDataStore(final DataStoreModule instance,
                                                                       Context context) {
        return Preconditions.checkNotNullFromProvides(instance.inGameTimeEventDataStore(context));
    }
}
