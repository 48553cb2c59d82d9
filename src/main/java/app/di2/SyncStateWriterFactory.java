package app.di2;

import appscope.AppScope;
import app.sync.SyncStateController;

/**
 * Builds a SyncStateController from an AppScope. SyncStateFactory takes this same type as its
 * input. Nothing is cached, so each get() calls the module again.
 */
@SuppressWarnings("unchecked")
public final class SyncStateWriterFactory implements gt.b_2<SyncStateController> {
  public final SyncModule module;

  public final gt.f<AppScope> localStorageProvider;

  public SyncStateWriterFactory(SyncModule module, gt.f<AppScope> localStorageProvider) {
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
    return gt.e.checkNotNullFromProvides(syncModule.provideSyncStateWriter(localStorage));
  }

  public static SyncStateWriterFactory create(SyncModule module,
      gt.f<AppScope> localStorageProvider) {
    return new SyncStateWriterFactory(module, localStorageProvider);
  }
}
