/*
 * Supplies the DataStore of TrackedEvents produced by DataStoreModule.onboardingAnalyticsDataStore
 * from the Context in its provider. Each get() repeats both steps, resolving the context and then
 * calling the module, so the factory itself keeps no DataStore.
 */
package app.di2;

import android.content.Context;
import androidx.datastore.core.DataStore;
import app.progress.TrackedEvents;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class OnboardingAnalyticsDataStoreFactory implements Factory<DataStore<TrackedEvents>> {
    
    public final DataStoreModule module;
    public final Provider<Context> contextProvider;

    public OnboardingAnalyticsDataStoreFactory(DataStoreModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }
    @Override
    public DataStore<TrackedEvents> get() {
        return onboardingAnalyticsDataStore(module, contextProvider.get());
    }

    public static OnboardingAnalyticsDataStoreFactory create(DataStoreModule module, Provider<Context> contextProvider) {
        return new OnboardingAnalyticsDataStoreFactory(module, contextProvider);
    }

    /**
     * Static access for code that already holds a Context. A null DataStore from the module
     * becomes a NullPointerException.
     */
    public static DataStore<TrackedEvents> onboardingAnalyticsDataStore(DataStoreModule instance, Context context) {
        return Preconditions.checkNotNullFromProvides(instance.onboardingAnalyticsDataStore(context));
    }
}
