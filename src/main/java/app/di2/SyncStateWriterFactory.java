/*
 * Builds the SyncStateController from an AppScope through SyncModule.provideSyncStateWriter.
 * SyncStateFactory takes this same controller type as its input. get() resolves the AppScope once
 * per call, and the static method rejects a null result.
 */
package app.di2;

import appscope.AppScope;
import app.sync.SyncStateController;

@SuppressWarnings("unchecked")
public final class SyncStateWriterFactory implements dagger.internal.Factory<SyncStateController> {
  public final SyncModule module;

  public final dagger.internal.Provider<AppScope> localStorageProvider;

  public SyncStateWriterFactory(SyncModule module, dagger.internal.Provider<AppScope> localStorageProvider) {
    this.module = module;
    this.localStorageProvider = localStorageProvider;
  }

  @Override
  public SyncStateController get() {
    return provideSyncStateWriter(module,
        localStorageProvider.get());
  }

  public static SyncStateController provideSyncStateWriter(SyncModule syncModule,
      AppScope localStorage) {
    // The AppScope passes straight to the module. A null return throws a NullPointerException.
    return dagger.internal.Preconditions.checkNotNullFromProvides(syncModule.provideSyncStateWriter(localStorage));
  }

  public static SyncStateWriterFactory create(SyncModule module,
      dagger.internal.Provider<AppScope> localStorageProvider) {
    return new SyncStateWriterFactory(module, localStorageProvider);
  }
}
