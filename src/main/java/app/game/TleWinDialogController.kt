/*
 * Decides whether a win dialog for a TLE should show after a level, and records each show in
 * per-category preferences. Three remote-config flows, one per TLE category, are held as
 * StateFlows that start as null. prepareToShowStyledWinDialog reads their current values, so it
 * returns null until a config has arrived.
 */
package app.game

import app.chest.isInAvailableToPlayState
import app.levels.Level
import app.prefs.GamePrefs
import app.remoteconfig.RemoteConfig
import app.remoteconfig.RemoteConfigKey
import app.remoteconfig.observeCustomObjectAsFlow
import com.jalralix.threetiles.tle.TleManager
import com.jalralix.threetiles.tle.data.TleCategory
import com.jalralix.threetiles.tle.data.TleType
import com.google.gson.Gson
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import priority.TlePriorityManager

class TleWinDialogController @Inject constructor(
    private val generalPrefs: GamePrefs,
    remoteConfig: RemoteConfig,
    private val tleManager: TleManager,
    private val tlePriorityManager: TlePriorityManager,
) {

    /**
     * Main.immediate with its own Job; destroy cancels it, which stops updates to all three config
     * flows.
     */
    private val scope = CoroutineScope(Dispatchers.Main.immediate + Job())
    private val winConfig =
        remoteConfig.observeCustomObjectAsFlow(RemoteConfigKey.TleVictoryCoreConfig, StyledWinConfig::class, Gson())
            .stateIn(scope, SharingStarted.Eagerly, null)
    private val shortWinConfig =
        remoteConfig.observeCustomObjectAsFlow(RemoteConfigKey.ShortTleVictoryCoreConfig, StyledWinConfig::class, Gson())
            .stateIn(scope, SharingStarted.Eagerly, null)
    private val adventWinConfig =
        remoteConfig.observeCustomObjectAsFlow(RemoteConfigKey.AdventTleVictoryCoreConfig, StyledWinConfig::class, Gson())
            .stateIn(scope, SharingStarted.Eagerly, null)

    fun destroy() {
        scope.cancel()
    }

    fun prepareToShowStyledWinDialog(level: Level, putOff: Boolean): TleType? {
        val priorities = tlePriorityManager.state.value
        val tlesStatus = tleManager.status.value
        val tleToPlay = if (priorities != null && tlesStatus != null){
            // Picks the first TLE in priority order with a level to play and an available-to-play
            // state; missing priorities or status give null.
            priorities.priorities.asSequence().mapNotNull { tlesStatus.tleInfo(it) }
                .firstOrNull { it.hasLevelToPlay && it.isInAvailableToPlayState() }
        } else null

        return if (tleToPlay == null || !tleToPlay.hasLevelToPlay) null else {
            val levelIndex = level.index + 1

            val config = when (tleToPlay.type.category) {
                TleCategory.Full -> winConfig
                TleCategory.Short -> shortWinConfig
                TleCategory.Advent -> adventWinConfig
            }.value

            return if (config != null) {
                tleToPlay.let {
                    val category = it.type.category

                    val shownCountRef = generalPrefs.tleWinShownCount(category)
                    val lastLevelRef = generalPrefs.tleWinLastLevel(category)
                    val shownCount = shownCountRef.get()
                    val lastLevel = lastLevelRef.get()

                    when {
                        levelIndex < config.startFrom -> null
                        shownCountRef.get() >= config.limit -> null
                        level.isComplete -> null
                        // A non-positive interval is rejected here, so the modulo below never
                        // divides by zero.
                        config.interval <= 0 -> null
                        // && binds before ||: matches on a first show past startFrom, or when the
                        // distance from lastLevel is a multiple of interval; e.g. interval 3,
                        // lastLevel 6, levelIndex 9 gives 3 % 3 == 0.
                        shownCount <= 0 && levelIndex > config.startFrom ||
                            (levelIndex - lastLevel) % config.interval == 0 -> {
                            // putOff skips the show and moves lastLevel forward by one, shifting
                            // the cadence: with lastLevel 6 and interval 3, putting off at 9 makes
                            // lastLevel 7, so the next match is level 10.
                            if (putOff) {
                                lastLevelRef.set(lastLevel + 1)
                                null
                            } else {
                                // A show raises the count checked against limit and makes this
                                // level the new base for the interval.
                                shownCountRef.set(shownCountRef.get() + 1)
                                lastLevelRef.set(levelIndex)
                                it.type
                            }
                        }
                        else -> null
                    }
                }
            } else null
        }
    }
}
