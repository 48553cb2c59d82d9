/*
 * Supplies an AndroidX DataStore of TimeCheckState for dependency injection, created by
 * DataStoreModule from an Android Context. Each get() resolves the Context through its provider
 * and routes it into the static trustedTimeDataStore helper, which throws rather than returning
 * null.
 */
package app.di2;

import android.content.Context;

import androidx.datastore.core.DataStore;
import app.progress.TimeCheckState;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class TrustedTimeDataStoreFactory implements Factory<DataStore<TimeCheckState>> {
  public final DataStoreModule module;

  public final Provider<Context> contextProvider;

  public TrustedTimeDataStoreFactory(DataStoreModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public DataStore<TimeCheckState> get() {
    // No DataStore is kept by this factory, so each call asks the module again.
    return trustedTimeDataStore(module, contextProvider.get());
  }

  public static TrustedTimeDataStoreFactory create(DataStoreModule module,
      Provider<Context> contextProvider) {
    return new TrustedTimeDataStoreFactory(module, contextProvider);
  }

  public static DataStore<TimeCheckState> trustedTimeDataStore(DataStoreModule instance,
      Context context) {
    return Preconditions.checkNotNullFromProvides(instance.trustedTimeDataStore(context));
  }
}
