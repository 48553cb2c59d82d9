package app.di2;

import android.content.Context;

import androidx.datastore.core.DataStore;
import app.progress.ProgressState;

/**
 * Supplies a DataStore<ProgressState>. Nothing is cached: every get() fetches a Context and calls
 * the module again. A one-store-per-file rule, if needed, has to be kept elsewhere.
 */
@SuppressWarnings("unchecked")
public final class SyncDataStoreFactory implements gt.b_2<DataStore<ProgressState>> {
  public final DataStoreModule module;

  public final gt.f<Context> contextProvider;

  public SyncDataStoreFactory(DataStoreModule module, gt.f<Context> contextProvider) {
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
    return gt.e.checkNotNullFromProvides(dataStoreModule.syncDataStore(context));
  }

  public static SyncDataStoreFactory create(DataStoreModule module,
      gt.f<Context> contextProvider) {
    return new SyncDataStoreFactory(module, contextProvider);
  }
}
