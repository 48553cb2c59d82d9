/*
 * Supplies a LongTleProvider to Dagger by delegating to TleModule.provideAdventTleProvider. The
 * constructor stores the module and nine dependency providers in final fields. Each get() pulls
 * one instance from every provider and passes them, in a fixed order, to the static
 * provideAdventTleProvider, which calls the module and rejects a null result. The SyncState it
 * consumes has the same type that SyncStateFactory produces.
 */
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

@SuppressWarnings("unchecked")
public final class AdventTleProviderFactory implements dagger.internal.Factory<LongTleProvider> {
  public final TleModule module;

  /**
   * Yields a GamePrefs, which reaches the module as its gamePrefs argument.
   */
  public final dagger.internal.Provider<GamePrefs> adventConfigProvider;

  /**
   * Yields a LevelRepository, passed as the module's levelRepository argument.
   */
  public final dagger.internal.Provider<LevelRepository> remoteConfigProvider;

  public final dagger.internal.Provider<RemoteConfig> dailyEventProvider;

  public final dagger.internal.Provider<LevelProgressManager> levelProgressProvider;

  /**
   * Yields a LevelUnlockScheduler, passed as the module's levelProgress1 argument.
   */
  public final dagger.internal.Provider<LevelUnlockScheduler> adventProgressProvider;

  public final dagger.internal.Provider<AppConfig> tleEventSourceProvider;

  public final dagger.internal.Provider<TleRefresher> tleTimerProvider;

  /**
   * Yields the JsonStorage for LongTleProvider.LongTleAppState, passed to the module unchanged.
   */
  public final dagger.internal.Provider<JsonStorage<LongTleProvider.LongTleAppState>> stateStoreProvider;

  public final dagger.internal.Provider<SyncState> syncStateProvider;

  public AdventTleProviderFactory(TleModule module, dagger.internal.Provider<GamePrefs> adventConfigProvider,
      dagger.internal.Provider<LevelRepository> remoteConfigProvider,
      dagger.internal.Provider<RemoteConfig> dailyEventProvider,
      dagger.internal.Provider<LevelProgressManager> levelProgressProvider,
      dagger.internal.Provider<LevelUnlockScheduler> adventProgressProvider,
      dagger.internal.Provider<AppConfig> tleEventSourceProvider,
      dagger.internal.Provider<TleRefresher> tleTimerProvider,
      dagger.internal.Provider<JsonStorage<LongTleProvider.LongTleAppState>> stateStoreProvider,
      dagger.internal.Provider<SyncState> syncStateProvider) {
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
    // Arguments are evaluated left to right, so the providers are queried in declaration order
    // with one get() each per call. Nothing is cached in this class, so whether instances are
    // reused depends on how each provider is scoped.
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
   * Because it is static, it can be called with ready instances and no Provider objects. Arguments
   * reach the module in the order they arrive here: levelProgress is the LevelProgressManager and
   * levelProgress1 is the LevelUnlockScheduler.
   */
  public static LongTleProvider provideAdventTleProvider(TleModule tleModule, GamePrefs gamePrefs,
      LevelRepository levelRepository, RemoteConfig remoteConfig,
      LevelProgressManager levelProgress, LevelUnlockScheduler levelProgress1,
      AppConfig tleEventSource, TleRefresher tleTimer,
      JsonStorage<LongTleProvider.LongTleAppState> jsonStorage, SyncState syncState) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so a
    // successful call never yields null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(tleModule.provideAdventTleProvider(gamePrefs, levelRepository, remoteConfig, levelProgress, levelProgress1, tleEventSource, tleTimer, jsonStorage, syncState));
  }

  /**
   * Builds the same object as the constructor and takes the same ten arguments in the same order.
   */
  public static AdventTleProviderFactory create(TleModule module,
      dagger.internal.Provider<GamePrefs> adventConfigProvider,
      dagger.internal.Provider<LevelRepository> remoteConfigProvider,
      dagger.internal.Provider<RemoteConfig> dailyEventProvider,
      dagger.internal.Provider<LevelProgressManager> levelProgressProvider,
      dagger.internal.Provider<LevelUnlockScheduler> adventProgressProvider,
      dagger.internal.Provider<AppConfig> tleEventSourceProvider,
      dagger.internal.Provider<TleRefresher> tleTimerProvider,
      dagger.internal.Provider<JsonStorage<LongTleProvider.LongTleAppState>> stateStoreProvider,
      dagger.internal.Provider<SyncState> syncStateProvider) {
    return new AdventTleProviderFactory(module, adventConfigProvider, remoteConfigProvider, dailyEventProvider, levelProgressProvider, adventProgressProvider, tleEventSourceProvider, tleTimerProvider, stateStoreProvider, syncStateProvider);
  }
}
