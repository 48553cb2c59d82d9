/*
 * Supplies the DataStore of ProgressState through DataStoreModule.syncDataStore. get() resolves
 * the Context once per call, and the static method throws if the module returns null.
 */
package app.di2;

import android.content.Context;

import androidx.datastore.core.DataStore;
import app.progress.ProgressState;

@SuppressWarnings("unchecked")
public final class SyncDataStoreFactory implements dagger.internal.Factory<DataStore<ProgressState>> {
  public final DataStoreModule module;

  public final dagger.internal.Provider<Context> contextProvider;

  public SyncDataStoreFactory(DataStoreModule module, dagger.internal.Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public DataStore<ProgressState> get() {
    return syncDataStore(module,
        contextProvider.get());
  }

  public static DataStore<ProgressState> syncDataStore(DataStoreModule dataStoreModule,
      Context context) {
    // The Context is forwarded unchanged. A null store raises a NullPointerException.
    return dagger.internal.Preconditions.checkNotNullFromProvides(dataStoreModule.syncDataStore(context));
  }

  public static SyncDataStoreFactory create(DataStoreModule module,
      dagger.internal.Provider<Context> contextProvider) {
    return new SyncDataStoreFactory(module, contextProvider);
  }
}
