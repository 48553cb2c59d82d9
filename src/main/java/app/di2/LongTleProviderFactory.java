/*
 * Builds a LongTleProvider for dependency injection from nine dependencies, each held as a
 * Provider and resolved only when get() runs. get() fetches one value from every provider and
 * passes them, in a fixed order, to the static provideFullTleProvider, which delegates to
 * TleModule and turns a null result into an exception. The constructor and create only store
 * references, so no dependency is touched before the first get().
 */
package app.di2;

import com.jalralix.threetiles.game.vm.tools.LevelProgressManager;
import com.jalralix.threetiles.tle.provider.LongTleProvider;
import app.di.AppConfig;
import app.data.LevelRepository;
import app.prefs.GamePrefs;
import app.remoteconfig.RemoteConfig;
import app.storage.JsonStorage;
import app.tle2.TleRefresher;
import com.jalralix.threetiles.sync.core.SyncState;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import levels.LevelUnlockScheduler;

public final class LongTleProviderFactory implements Factory<LongTleProvider> {
  public final TleModule module;

  /**
   * Several field names differ from the types they hold. Here profileProvider yields the GamePrefs
   * argument, settingsProvider the LevelRepository, levelProvider the RemoteConfig, and so on.
   * Match each field by its type parameter, not its name.
   */
  public final Provider<GamePrefs> profileProvider;

  public final Provider<LevelRepository> settingsProvider;

  public final Provider<RemoteConfig> levelProvider;

  public final Provider<LevelProgressManager> levelProgressManager;

  public final Provider<LevelUnlockScheduler> sessionProvider;

  public final Provider<AppConfig> eventTrackerProvider;

  public final Provider<TleRefresher> clockProvider;

  public final Provider<JsonStorage<LongTleProvider.LongTleAppState>> appStateProvider;

  public final Provider<SyncState> syncClientProvider;

  public LongTleProviderFactory(TleModule module, Provider<GamePrefs> profileProvider,
      Provider<LevelRepository> settingsProvider, Provider<RemoteConfig> levelProvider,
      Provider<LevelProgressManager> levelProgressManager,
      Provider<LevelUnlockScheduler> sessionProvider, Provider<AppConfig> eventTrackerProvider,
      Provider<TleRefresher> clockProvider,
      Provider<JsonStorage<LongTleProvider.LongTleAppState>> appStateProvider,
      Provider<SyncState> syncClientProvider) {
    this.module = module;
    this.profileProvider = profileProvider;
    this.settingsProvider = settingsProvider;
    this.levelProvider = levelProvider;
    this.levelProgressManager = levelProgressManager;
    this.sessionProvider = sessionProvider;
    this.eventTrackerProvider = eventTrackerProvider;
    this.clockProvider = clockProvider;
    this.appStateProvider = appStateProvider;
    this.syncClientProvider = syncClientProvider;
  }

  @Override
  public LongTleProvider get() {
    // Each of the nine providers is called once per get(), and argument position, not field name,
    // decides which parameter a value fills. Because all nine parameter types differ, swapping two
    // arguments fails to compile rather than passing a wrong value.
    return provideFullTleProvider(module, profileProvider.get(), settingsProvider.get(), levelProvider.get(), levelProgressManager.get(), sessionProvider.get(), eventTrackerProvider.get(), clockProvider.get(), appStateProvider.get(), syncClientProvider.get());
  }

  public static LongTleProviderFactory create(TleModule module,
      Provider<GamePrefs> profileProvider, Provider<LevelRepository> settingsProvider,
      Provider<RemoteConfig> levelProvider,
      Provider<LevelProgressManager> levelProgressManager,
      Provider<LevelUnlockScheduler> sessionProvider, Provider<AppConfig> eventTrackerProvider,
      Provider<TleRefresher> clockProvider,
      Provider<JsonStorage<LongTleProvider.LongTleAppState>> appStateProvider,
      Provider<SyncState> syncClientProvider) {
    return new LongTleProviderFactory(module, profileProvider, settingsProvider, levelProvider, levelProgressManager, sessionProvider, eventTrackerProvider, clockProvider, appStateProvider, syncClientProvider);
  }

  public static LongTleProvider provideFullTleProvider(TleModule instance,
      GamePrefs profileManager, LevelRepository settingsManager, RemoteConfig levelManager,
      LevelProgressManager levelProgressManager, LevelUnlockScheduler levelUnlockScheduler,
      AppConfig eventTracker, TleRefresher clock,
      JsonStorage<LongTleProvider.LongTleAppState> appState, SyncState syncClient) {
    // checkNotNullFromProvides throws a NullPointerException if TleModule returns null, so callers
    // of get() never receive null from this factory.
    return Preconditions.checkNotNullFromProvides(instance.provideFullTleProvider(profileManager, settingsManager, levelManager, levelProgressManager, levelUnlockScheduler, eventTracker, clock, appState, syncClient));
  }
}
