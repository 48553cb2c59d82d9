/*
 * Builds the DataStore of RvWatchProgress through DataStoreModule.boosterRvLimitDataStore, using
 * the Context supplied by its provider. The factory holds only the module and the provider, so
 * each get() resolves a Context and calls the module anew. Reuse of a single DataStore can only
 * come from the module or from whatever holds this factory.
 */
package app.di2;

import android.content.Context;
import androidx.datastore.core.DataStore;
import app.progress.RvWatchProgress;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class BoosterRvLimitDataStoreFactory implements Factory<DataStore<RvWatchProgress>> {

    public final DataStoreModule module;

    public final Provider<Context> contextProvider;

    public BoosterRvLimitDataStoreFactory(DataStoreModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public DataStore<RvWatchProgress> get() {
        return boosterRvLimitDataStore(module, contextProvider.get());
    }

    public static BoosterRvLimitDataStoreFactory create(DataStoreModule module,
                                                                    Provider<Context> contextProvider) {
        return new BoosterRvLimitDataStoreFactory(module, contextProvider);
    }

    /**
     * Callers that already have a Context can use this method directly. A null result from the
     * module throws a NullPointerException.
     */
    public static DataStore<RvWatchProgress> boosterRvLimitDataStore(DataStoreModule instance,
                                                                                 Context context) {
        return Preconditions.checkNotNullFromProvides(instance.boosterRvLimitDataStore(context));
    }
}
