/*
 * Dagger module that supplies two LongTleProvider instances, told apart by the AdventProvider and
 * FullTleProvider qualifiers. Both draw the same shared dependencies from the graph. They differ
 * in category, the remote config key they read, the qualified JsonStorage that holds their app
 * state, and three trailing boolean flags. Neither provider method is scoped, so Dagger calls it
 * and builds a new LongTleProvider on each injection request.
 */
package app.di2

import app.data.LevelRepository
import app.di.AppConfig
import app.prefs.GamePrefs
import app.remoteconfig.RemoteConfig
import app.remoteconfig.RemoteConfigKey
import app.storage.JsonStorage
import app.tle2.TleRefresher
import com.jalralix.threetiles.game.vm.tools.LevelProgressManager
import com.jalralix.threetiles.sync.core.SyncState
import com.jalralix.threetiles.tle.data.TleCategory
import com.jalralix.threetiles.tle.provider.LongTleProvider
import dagger.Module
import dagger.Provides
import levels.LevelUnlockScheduler

@Module
class TleProviderModule {

    /**
     * The remoteStateStorage parameter must carry the AdventTleRemoteStateStorage qualifier so
     * that the Advent state is kept apart from the Full state.
     */
    @Provides
    @AdventProvider
    fun provideAdventTleProvider(
        generalPrefs: GamePrefs,
        levelRepository: LevelRepository,
        remoteConfig: RemoteConfig,
        levelProgressManager: LevelProgressManager,
        tools: LevelUnlockScheduler,
        appConfig: AppConfig,
        tleRefresher: TleRefresher,
        @AdventTleRemoteStateStorage remoteStateStorage: JsonStorage<LongTleProvider.LongTleAppState>,
        sync: SyncState
    ): LongTleProvider {
        // Advent passes true for all three trailing flags and AdventConfig. Full passes false for
        // all three and TleConfig. Each reads its app state from its own JsonStorage.
        return LongTleProvider(TleCategory.Advent,
            generalPrefs,
            levelRepository,
            sync,
            remoteConfig,
            levelProgressManager,
            tools,
            appConfig,
            tleRefresher,
            remoteStateStorage,
            RemoteConfigKey.AdventConfig,
            true,
            true,
            true
        )
    }

    /**
     * The Full provider reads its state through FullTleRemoteStateStorage, so the two categories
     * never share persisted state.
     */
    @Provides
    @FullTleProvider
    fun provideFullTleProvider(
        generalPrefs: GamePrefs,
        levelRepository: LevelRepository,
        remoteConfig: RemoteConfig,
        levelProgressManager: LevelProgressManager,
        tools: LevelUnlockScheduler,
        appConfig: AppConfig,
        tleRefresher: TleRefresher,
        @FullTleRemoteStateStorage remoteStateStorage: JsonStorage<LongTleProvider.LongTleAppState>,
        sync: SyncState,
    ): LongTleProvider {
        // Arguments are positional and must follow LongTleProvider's constructor order. Here sync
        // goes fourth, right after levelRepository, and not last as in this method's parameter
        // list.
        return LongTleProvider(
            TleCategory.Full,
            generalPrefs,
            levelRepository,
            sync,
            remoteConfig,
            levelProgressManager,
            tools,
            appConfig,
            tleRefresher,
            remoteStateStorage,
            RemoteConfigKey.TleConfig,
            false,
            false,
            false
        )
    }
}
