/*
 * Supplies an AndroidX DataStore of EventBatch for dependency injection, built by DataStoreModule
 * from an Android Context. get() resolves the Context through its provider on each call and hands
 * it to the static obraTraDataStore helper, which throws if the module returns null.
 */
package app.di2;

import android.content.Context;

import androidx.datastore.core.DataStore;
import app.progress.EventBatch;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ObraTraDataStoreFactory implements Factory<DataStore<EventBatch>> {
  public final DataStoreModule module;

  public final Provider<Context> contextProvider;

  public ObraTraDataStoreFactory(DataStoreModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public DataStore<EventBatch> get() {
    // This factory caches nothing, so every get() calls the module again with the current Context.
    return obraTraDataStore(module, contextProvider.get());
  }

  public static ObraTraDataStoreFactory create(DataStoreModule module,
      Provider<Context> contextProvider) {
    return new ObraTraDataStoreFactory(module, contextProvider);
  }

  public static DataStore<EventBatch> obraTraDataStore(DataStoreModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.obraTraDataStore(context));
  }
}
