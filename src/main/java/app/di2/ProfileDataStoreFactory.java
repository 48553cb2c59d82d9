/*
 * Supplies the DataStore of AvatarProfile through DataStoreModule.profileDataStore. get() resolves
 * the Context provider once per call, and the static method rejects a null store.
 */
package app.di2;

import android.content.Context;

import androidx.datastore.core.DataStore;
import app.progress.AvatarProfile;

@SuppressWarnings("unchecked")
public final class ProfileDataStoreFactory implements dagger.internal.Factory<DataStore<AvatarProfile>> {
  public final DataStoreModule module;

  public final dagger.internal.Provider<Context> contextProvider;

  public ProfileDataStoreFactory(DataStoreModule module, dagger.internal.Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public DataStore<AvatarProfile> get() {
    return profileDataStore(module,
        contextProvider.get());
  }

  public static DataStore<AvatarProfile> profileDataStore(DataStoreModule dataStoreModule,
      Context context) {
    // The Context is forwarded unchanged. A null module result throws a NullPointerException.
    return dagger.internal.Preconditions.checkNotNullFromProvides(dataStoreModule.profileDataStore(context));
  }

  public static ProfileDataStoreFactory create(DataStoreModule module,
      dagger.internal.Provider<Context> contextProvider) {
    return new ProfileDataStoreFactory(module, contextProvider);
  }
}
