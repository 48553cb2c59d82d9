/*
 * Builds the tile map for a level under a theme, choosing between a bundled easy TLE scheme and
 * the regular one. generate first asks resolveEasyLevelEvent whether the current TLE event runs in
 * easy mode. That check reads remote config and a debug flag, and records the choice per category
 * in GamePrefs. The scheme, plus a difficulty modifier for non-easy levels only, then goes to
 * TileMapGenerator, and the result carries map, scheme and easy flag.
 */
package app.game

import androidx.annotation.WorkerThread
import app.chest.getTleType
import app.data.LevelRepository
import app.difficulty.DifficultyModifierProvider
import app.difficulty.LevelSchemeLoader
import app.difficulty.TileMapGenerator
import app.level.LevelScheme
import app.levels.Level
import app.levels.getNumber
import app.prefs.GamePrefs
import app.remoteconfig.RemoteConfig
import app.remoteconfig.RemoteConfigKey
import app.theme.getTleCategory
import com.jalralix.threetiles.content.data.TileMap
import com.jalralix.threetiles.content.tile.Tile
import com.jalralix.threetiles.debug.DebugPreferences
import com.jalralix.threetiles.theme.Theme
import com.jalralix.threetiles.tle.data.TleCategory
import com.jalralix.threetiles.tle.data.TleType
import javax.inject.Inject

class LevelGenerator @Inject constructor(
    private val levelSchemeLoader: LevelSchemeLoader,
    private val levelMapGenerator: TileMapGenerator,
    private val levelDifficultyManager: DifficultyModifierProvider,
    private val levelRepository: LevelRepository,
    private val generalPrefs: GamePrefs,
    private val remoteConfig: RemoteConfig,
    private val debugPrefs: DebugPreferences,
) {

    data class Result(
        val tileMap: TileMap<Tile>,
        val scheme: LevelScheme,
        val isEasyLevel: Boolean,
    )

    @WorkerThread
    @Synchronized
    fun generate(level: Level, theme: Theme): Result {
        val isEasyLevel = resolveEasyLevelEvent(level, theme)
        /**
         * A remote config that is not ready counts as disabled.
         */
        val isShuffleEnabled =
            remoteConfig.getBooleanIfReadyOrNull(RemoteConfigKey.IsJalveVexEnabled) ?: false
        val scheme = if (isEasyLevel) {
            val path = when (theme.getTleCategory()) {
                TleCategory.Advent -> {
                    "levels_tle_easy/EasyAdventTleLevel${level.getNumber()}.json"
                }

                else -> {
                    "levels_tle_easy/EasyTleLevel${level.getNumber()}.json"
                }
            }
            // A missing or failing bundled easy file falls back to the regular scheme for the
            // level; a failure in that second load is not caught.
            try {
                levelSchemeLoader.load(
                    schemePath = path,
                    isBundled = true,
                    isJalveVexEnabled = isShuffleEnabled,
                )
            } catch (e: Throwable) {
                // Fall back to the regular level scheme
                null
            } ?: levelSchemeLoader.load(level, isShuffleEnabled)
        } else {
            levelSchemeLoader.load(level, isShuffleEnabled)
        }

        /**
         * Easy levels pass a null modifier; others take one from DifficultyModifierProvider.
         */
        val config = levelDifficultyManager.takeIf { !isEasyLevel }?.getDifficultyModifier(level)
        return Result(
            levelMapGenerator.generate(theme, scheme, config),
            scheme,
            isEasyLevel,
        )
    }

    private fun resolveEasyLevelEvent(level: Level, theme: Theme): Boolean {
        val type: TleType = theme.getTleType() ?: return false
        val category = type.category

        if (!category.isEasyLevelSupported()) return false

        val isEnabled =
            remoteConfig.getBooleanIfReadyOrNull(RemoteConfigKey.IsEasyLevelEnabled) == true

        if (isEnabled && debugPrefs.isEasyTleLevelsEnabled.get()) {
            val preference = generalPrefs.tleEventWithEasyLevels(category)
            // The first level of a category with no completed TLE levels pins the current event id
            // as the easy one. Later levels only compare against what was pinned, so an event
            // begun before easy mode was on stays normal.
            if (level.index == 0 &&
                levelRepository.getTleLevelsCompletedCount(category) == 0
            ) {
                preference.set(type.currentEventId)
            }
            return preference.get() == type.currentEventId

        } else {
            // With easy mode off, each supported category holding a stored event id is marked
            // "uneasy", so after re-enabling, an old id cannot match.
            TleCategory.entries.asSequence()
                .filter { it.isEasyLevelSupported() }
                .forEach { supportedCategory ->
                    val preference = generalPrefs.tleEventWithEasyLevels(supportedCategory)
                    val eventId = preference.get()
                    if (eventId.isNotEmpty() && eventId != "uneasy") {
                        preference.set("uneasy")
                    }
                }

            return false
        }
    }

}
