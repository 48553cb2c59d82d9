/*
 * Produces the DataStore of ThemeCompletedEventSupport by passing the Context from its provider to
 * DataStoreModule.analyticsDataStore. Nothing is cached here: each get() resolves the context and
 * calls the module again.
 */
package app.di2;

import android.content.Context;
import androidx.datastore.core.DataStore;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import app.progress.ThemeCompletedEventSupport;

public final class AnalyticsDataStoreFactory implements Factory<DataStore<ThemeCompletedEventSupport>> {

    public final DataStoreModule module;

    public final Provider<Context> contextProvider;

    public AnalyticsDataStoreFactory(DataStoreModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public DataStore<ThemeCompletedEventSupport> get() {
        return analyticsDataStore(module, contextProvider.get());
    }

    public static AnalyticsDataStoreFactory create(DataStoreModule module, Provider<Context> contextProvider) {
        return new AnalyticsDataStoreFactory(module, contextProvider);
    }

    /**
     * checkNotNullFromProvides turns a null return from the module into a NullPointerException, so
     * callers never receive null.
     */
    public static DataStore<ThemeCompletedEventSupport> analyticsDataStore(DataStoreModule instance, Context context) {
        return Preconditions.checkNotNullFromProvides(instance.analyticsDataStore(context));
    }
}
