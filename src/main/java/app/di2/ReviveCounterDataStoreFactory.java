/*
 * Supplies the DataStore of ReviveStatus through DataStoreModule.reviveCounterDataStore. get()
 * resolves the Context once per call and forwards it, and the static method throws if the module
 * returns null.
 */
package app.di2;

import android.content.Context;

import androidx.datastore.core.DataStore;
import app.progress.ReviveStatus;

@SuppressWarnings("unchecked")
public final class ReviveCounterDataStoreFactory implements dagger.internal.Factory<DataStore<ReviveStatus>> {
  public final DataStoreModule module;

  public final dagger.internal.Provider<Context> contextProvider;

  public ReviveCounterDataStoreFactory(DataStoreModule module, dagger.internal.Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public DataStore<ReviveStatus> get() {
    return reviveCounterDataStore(module,
        contextProvider.get());
  }

  public static DataStore<ReviveStatus> reviveCounterDataStore(DataStoreModule dataStoreModule,
      Context context) {
    // Only the module decides how the store is created from the Context. A null return throws a
    // NullPointerException.
    return dagger.internal.Preconditions.checkNotNullFromProvides(dataStoreModule.reviveCounterDataStore(context));
  }

  public static ReviveCounterDataStoreFactory create(DataStoreModule module,
      dagger.internal.Provider<Context> contextProvider) {
    return new ReviveCounterDataStoreFactory(module, contextProvider);
  }
}
