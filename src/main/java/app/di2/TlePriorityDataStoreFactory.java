/*
 * Supplies an AndroidX DataStore of TleAttemptMessage for dependency injection, with
 * DataStoreModule building it from an Android Context. get() fetches the Context from its provider
 * at request time and passes it to the static tlePriorityDataStore helper, which turns a null
 * module result into an exception.
 */
package app.di2;

import android.content.Context;

import androidx.datastore.core.DataStore;
import app.progress.TleAttemptMessage;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class TlePriorityDataStoreFactory implements Factory<DataStore<TleAttemptMessage>> {
  public final DataStoreModule module;

  public final Provider<Context> contextProvider;

  public TlePriorityDataStoreFactory(DataStoreModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public DataStore<TleAttemptMessage> get() {
    return tlePriorityDataStore(module, contextProvider.get());
  }

  public static TlePriorityDataStoreFactory create(DataStoreModule module,
      Provider<Context> contextProvider) {
    return new TlePriorityDataStoreFactory(module, contextProvider);
  }

  public static DataStore<TleAttemptMessage> tlePriorityDataStore(DataStoreModule instance,
      Context context) {
    // A null from the module raises a NullPointerException here, so get() never returns null.
    return Preconditions.checkNotNullFromProvides(instance.tlePriorityDataStore(context));
  }
}
