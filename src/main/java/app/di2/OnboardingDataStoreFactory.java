/*
 * Supplies the DataStore of StepConfig by passing the resolved Context to
 * DataStoreModule.onboardingDataStore. get() resolves the Context once per call and delegates to
 * the static method, which throws if the module returns null.
 */
package app.di2;

import android.content.Context;

import androidx.datastore.core.DataStore;
import app.progress.StepConfig;

@SuppressWarnings("unchecked")
public final class OnboardingDataStoreFactory implements dagger.internal.Factory<DataStore<StepConfig>> {
  public final DataStoreModule module;

  public final dagger.internal.Provider<Context> contextProvider;

  public OnboardingDataStoreFactory(DataStoreModule module, dagger.internal.Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public DataStore<StepConfig> get() {
    return onboardingDataStore(module,
        contextProvider.get());
  }

  public static DataStore<StepConfig> onboardingDataStore(DataStoreModule dataStoreModule,
      Context context) {
    // The module builds the store from the Context. A null result raises a NullPointerException.
    return dagger.internal.Preconditions.checkNotNullFromProvides(dataStoreModule.onboardingDataStore(context));
  }

  public static OnboardingDataStoreFactory create(DataStoreModule module,
      dagger.internal.Provider<Context> contextProvider) {
    return new OnboardingDataStoreFactory(module, contextProvider);
  }
}
