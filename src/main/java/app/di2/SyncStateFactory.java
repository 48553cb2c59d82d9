/*
 * Derives a SyncState from a SyncStateController through SyncModule.provideSyncState. Its input
 * has the type SyncStateWriterFactory produces, and its output has the type
 * AdventTleProviderFactory consumes. get() resolves the controller once per call.
 */
package app.di2;

import com.jalralix.threetiles.sync.core.SyncState;
import app.sync.SyncStateController;

@SuppressWarnings("unchecked")
public final class SyncStateFactory implements dagger.internal.Factory<SyncState> {
  public final SyncModule module;

  public final dagger.internal.Provider<SyncStateController> syncStateWriterProvider;

  public SyncStateFactory(SyncModule module,
      dagger.internal.Provider<SyncStateController> syncStateWriterProvider) {
    this.module = module;
    this.syncStateWriterProvider = syncStateWriterProvider;
  }

  @Override
  public SyncState get() {
    return provideSyncState(module,
        syncStateWriterProvider.get());
  }

  public static SyncState provideSyncState(SyncModule syncModule, SyncStateController controller) {
    // The controller is passed unchanged to the module. A null result throws a
    // NullPointerException.
    return dagger.internal.Preconditions.checkNotNullFromProvides(syncModule.provideSyncState(controller));
  }

  public static SyncStateFactory create(SyncModule module,
      dagger.internal.Provider<SyncStateController> syncStateWriterProvider) {
    return new SyncStateFactory(module, syncStateWriterProvider);
  }
}
