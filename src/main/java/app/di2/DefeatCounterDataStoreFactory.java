/*
 * Supplies the DataStore of GameStats by calling DataStoreModule.defeatCounterDataStore with the
 * Context from its provider. It stores no result, so each get() yields whatever the module returns
 * on that call.
 */
package app.di2;

import android.content.Context;
import androidx.datastore.core.DataStore;
import app.progress.GameStats;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DefeatCounterDataStoreFactory implements Factory<DataStore<GameStats>> {

    public final DataStoreModule module;

    public final Provider<Context> contextProvider;

    public DefeatCounterDataStoreFactory(DataStoreModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public DataStore<GameStats> get() {
        return defeatCounterDataStore(module, contextProvider.get());
    }

    public static DefeatCounterDataStoreFactory create(DataStoreModule module,
                                                                   Provider<Context> contextProvider) {
        return new DefeatCounterDataStoreFactory(module, contextProvider);
    }

    /**
     * This method can be used without a factory instance when a Context is already at hand.
     * checkNotNullFromProvides turns a null DataStore into a NullPointerException.
     */
    public static DataStore<GameStats> defeatCounterDataStore(DataStoreModule instance, Context context) {
        return Preconditions.checkNotNullFromProvides(instance.defeatCounterDataStore(context));
    }
}
