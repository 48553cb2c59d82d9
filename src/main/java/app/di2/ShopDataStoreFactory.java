package app.di2;

import android.content.Context;

import androidx.datastore.core.DataStore;
import app.progress.WatchedState;

/**
 * Supplies a DataStore<WatchedState>. No store is kept, so every get() asks the module again with
 * a fresh Context. Any single-instance rule must be kept outside this class.
 */
@SuppressWarnings("unchecked")
public final class ShopDataStoreFactory implements gt.b_2<DataStore<WatchedState>> {
  public final DataStoreModule module;

  public final gt.f<Context> contextProvider;

  public ShopDataStoreFactory(DataStoreModule module, gt.f<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public DataStore<WatchedState> get() {
    return shopDataStore(module,
        contextProvider.get());
  }

  public static DataStore<WatchedState> shopDataStore(DataStoreModule dataStoreModule,
      Context context) {
    return gt.e.checkNotNullFromProvides(dataStoreModule.shopDataStore(context));
  }

  public static ShopDataStoreFactory create(DataStoreModule module,
      gt.f<Context> contextProvider) {
    return new ShopDataStoreFactory(module, contextProvider);
  }
}
