/*
 * Supplies the DataStore of WatchedState through DataStoreModule.shopDataStore. get() resolves the
 * Context provider on each call, and the static method rejects a null result.
 */
package app.di2;

import android.content.Context;

import androidx.datastore.core.DataStore;
import app.progress.WatchedState;

@SuppressWarnings("unchecked")
public final class ShopDataStoreFactory implements dagger.internal.Factory<DataStore<WatchedState>> {
  public final DataStoreModule module;

  public final dagger.internal.Provider<Context> contextProvider;

  public ShopDataStoreFactory(DataStoreModule module, dagger.internal.Provider<Context> contextProvider) {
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
    // The Context passes straight to the module. A null store throws a NullPointerException.
    return dagger.internal.Preconditions.checkNotNullFromProvides(dataStoreModule.shopDataStore(context));
  }

  public static ShopDataStoreFactory create(DataStoreModule module,
      dagger.internal.Provider<Context> contextProvider) {
    return new ShopDataStoreFactory(module, contextProvider);
  }
}
