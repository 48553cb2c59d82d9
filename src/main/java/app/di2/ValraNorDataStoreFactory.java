/*
 * Supplies the DataStore of RaceSession through DataStoreModule.valraNorDataStore. get() resolves
 * the Context provider on each call and delegates to the static method, which throws if the module
 * returns null.
 */
package app.di2;

import android.content.Context;

import androidx.datastore.core.DataStore;
import app.progress.RaceSession;

@SuppressWarnings("unchecked")
public final class ValraNorDataStoreFactory implements dagger.internal.Factory<DataStore<RaceSession>> {
  public final DataStoreModule module;

  public final dagger.internal.Provider<Context> contextProvider;

  public ValraNorDataStoreFactory(DataStoreModule module, dagger.internal.Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public DataStore<RaceSession> get() {
    return valraNorDataStore(module,
        contextProvider.get());
  }

  public static DataStore<RaceSession> valraNorDataStore(DataStoreModule dataStoreModule,
      Context context) {
    // Only the module decides how the store is created from the Context. A null result raises a
    // NullPointerException.
    return dagger.internal.Preconditions.checkNotNullFromProvides(dataStoreModule.valraNorDataStore(context));
  }

  public static ValraNorDataStoreFactory create(DataStoreModule module,
      dagger.internal.Provider<Context> contextProvider) {
    return new ValraNorDataStoreFactory(module, contextProvider);
  }
}
