package app.di2;

import com.jalralix.threetiles.game.vm.tools.LevelProgressManager;
import com.jalralix.threetiles.sync.core.SyncState;
import com.jalralix.threetiles.tle.provider.LongTleProvider;
import app.di.AppConfig;
import app.data.LevelRepository;
import levels.LevelUnlockScheduler;
import app.prefs.GamePrefs;
import app.remoteconfig.RemoteConfig;
import app.storage.JsonStorage;
import app.tle2.TleRefresher;

/**
 * Builds a LongTleProvider from TleModule and nine providers. Nothing is cached, so every get()
 * calls all nine providers and the module again.
 */
@SuppressWarnings("unchecked")
public final class AdventTleProviderFactory implements gt.b_2<LongTleProvider> {
  public final TleModule module;

  public final gt.f<GamePrefs> adventConfigProvider;

  public final gt.f<LevelRepository> remoteConfigProvider;

  public final gt.f<RemoteConfig> dailyEventProvider;

  public final gt.f<LevelProgressManager> levelProgressProvider;

  public final gt.f<LevelUnlockScheduler> adventProgressProvider;

  public final gt.f<AppConfig> tleEventSourceProvider;

  public final gt.f<TleRefresher> tleTimerProvider;

  public final gt.f<JsonStorage<LongTleProvider.LongTleAppState>> stateStoreProvider;

  public final gt.f<SyncState> syncStateProvider;

  public AdventTleProviderFactory(TleModule module, gt.f<GamePrefs> adventConfigProvider,
      gt.f<LevelRepository> remoteConfigProvider,
      gt.f<RemoteConfig> dailyEventProvider,
      gt.f<LevelProgressManager> levelProgressProvider,
      gt.f<LevelUnlockScheduler> adventProgressProvider,
      gt.f<AppConfig> tleEventSourceProvider,
      gt.f<TleRefresher> tleTimerProvider,
      gt.f<JsonStorage<LongTleProvider.LongTleAppState>> stateStoreProvider,
      gt.f<SyncState> syncStateProvider) {
    this.module = module;
    this.adventConfigProvider = adventConfigProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.dailyEventProvider = dailyEventProvider;
    this.levelProgressProvider = levelProgressProvider;
    this.adventProgressProvider = adventProgressProvider;
    this.tleEventSourceProvider = tleEventSourceProvider;
    this.tleTimerProvider = tleTimerProvider;
    this.stateStoreProvider = stateStoreProvider;
    this.syncStateProvider = syncStateProvider;
  }

  @Override
  public LongTleProvider get() {
    // The nine providers are asked left to right in this order. An exception from one skips the
    // rest and the module call.
    return provideAdventTleProvider(module,
        adventConfigProvider.get(),
        remoteConfigProvider.get(),
        dailyEventProvider.get(),
        levelProgressProvider.get(),
        adventProgressProvider.get(),
        tleEventSourceProvider.get(),
        tleTimerProvider.get(),
        stateStoreProvider.get(),
        syncStateProvider.get());
  }

  /**
   * The parameter order must match the module method. The types are distinct, so a swap fails to
   * compile. Only the type parameter tells jsonStorage apart from other JsonStorage bindings, and
   * it exists only at compile time. Go by type: gamePrefs comes from adventConfigProvider and
   * levelProgress1 is a LevelUnlockScheduler.
   */
  public static LongTleProvider provideAdventTleProvider(TleModule tleModule, GamePrefs gamePrefs,
      LevelRepository levelRepository, RemoteConfig remoteConfig,
      LevelProgressManager levelProgress, LevelUnlockScheduler levelProgress1,
      AppConfig tleEventSource, TleRefresher tleTimer,
      JsonStorage<LongTleProvider.LongTleAppState> jsonStorage, SyncState syncState) {
    return gt.e.checkNotNullFromProvides(tleModule.provideAdventTleProvider(gamePrefs, levelRepository, remoteConfig, levelProgress, levelProgress1, tleEventSource, tleTimer, jsonStorage, syncState));
  }

  public static AdventTleProviderFactory create(TleModule module,
      gt.f<GamePrefs> adventConfigProvider,
      gt.f<LevelRepository> remoteConfigProvider,
      gt.f<RemoteConfig> dailyEventProvider,
      gt.f<LevelProgressManager> levelProgressProvider,
      gt.f<LevelUnlockScheduler> adventProgressProvider,
      gt.f<AppConfig> tleEventSourceProvider,
      gt.f<TleRefresher> tleTimerProvider,
      gt.f<JsonStorage<LongTleProvider.LongTleAppState>> stateStoreProvider,
      gt.f<SyncState> syncStateProvider) {
    return new AdventTleProviderFactory(module, adventConfigProvider, remoteConfigProvider, dailyEventProvider, levelProgressProvider, adventProgressProvider, tleEventSourceProvider, tleTimerProvider, stateStoreProvider, syncStateProvider);
  }
}
