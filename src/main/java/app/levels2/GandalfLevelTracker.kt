/*
 * Keeps the shared GandalfLevelSetter's mode, maximum level and current level in step with the
 * player's progress and stores the highest reached regular level in GamePrefs. The constructor
 * seeds the setter from prefs, then corrects it once from the first known level index and again
 * after each sync state is applied while no level is being played. onLevelStart, onLevelWon and
 * onGameClosed move the setter and prefs as play goes on. The doFor… methods swap in the mode,
 * maximum and level for a season or TleType, run an action, then put back only the values they
 * replaced.
 */
package app.levels2

import app.chest.getSeason
import android.annotation.SuppressLint
import androidx.annotation.MainThread
import app.chest.getTleType
import app.data.LevelRepository
import app.levels.Level
import app.levels.Season
import app.levels.getNumber
import app.prefs.GamePrefs
import appscope.AppScope
import com.jalralix.threetiles.game.vm.tools.LevelProgressManager
import com.jalralix.threetiles.sync.core.SyncManager
import com.jalralix.threetiles.sync.core.SyncState
import com.jalralix.threetiles.tle.TleManager
import com.jalralix.threetiles.tle.data.TleType
import io.reactivex.rxjava3.kotlin.subscribeBy
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import app.optional.Optional
import app.optional.asOptional

@Singleton
@SuppressLint("CheckResult")
class GandalfLevelTracker @Inject constructor(
    private val generalPrefs: GamePrefs,
    levelRepository: LevelRepository,
    private val tleManager: TleManager,
    private val gandalfLevelSetter: GandalfLevelSetter,
    private val levelProgressManager: LevelProgressManager,
    appScope: AppScope,
    syncManager: SyncManager,
    private val sync: SyncState
) {

    companion object {
        private const val MODE_DEFAULT = "default"
        private const val MODE_REPEAT = "repeat"
    }

    /**
     * Set by onLevelStart and cleared by onGameClosed; while it is non-null, sync applied events
     * are ignored.
     */
    var currentLevel: Level? = null

    /**
     * Filled from the repository stream; onLevelWon uses it as an upper bound for the regular
     * maximum, and null means no bound.
     */
    var regularLevelCap: Level? = null

    private val maxAvailableLevel = generalPrefs.maxAvailableLevel

    init {
        levelRepository.getLastRegularLevel().subscribeBy(onNext = {
            regularLevelCap = it
        })

        // Keeps the stored maximum at 1 or more, so the setter is never seeded with zero or a
        // negative level.
        if (maxAvailableLevel.get() <= 0) maxAvailableLevel.set(1)

        gandalfLevelSetter.mode = resolveMode()
        gandalfLevelSetter.maxLevel = maxAvailableLevel.get()
        gandalfLevelSetter.setLevel(gandalfLevelSetter.maxLevel)

        // Only the first non-null index is used. The index is one below the level number, so index
        // 4 sets level 5, and the maximum is raised to 5 only if it was lower.
        levelProgressManager.currentLevelIndex.filterNotNull().take(1).onEach {
            if (gandalfLevelSetter.mode == MODE_DEFAULT || gandalfLevelSetter.mode == MODE_REPEAT) {
                val nextLevelNumber = it + 1
                gandalfLevelSetter.setLevel(nextLevelNumber)
                if (gandalfLevelSetter.maxLevel < nextLevelNumber) {
                    gandalfLevelSetter.maxLevel = nextLevelNumber
                }
            }
        }.flowOn(Dispatchers.Main).launchIn(appScope)

        // The stored maximum is overwritten with the current level, even when that is lower: index
        // 9 stores 10 although prefs may have held 15.
        sync.stateAppliedEvent.filter {
            currentLevel == null
        }.onEach {
            gandalfLevelSetter.mode = resolveMode()

            val currentLevelNumber = levelProgressManager.currentLevelIndex.filterNotNull().first() + 1

            maxAvailableLevel.set(currentLevelNumber)
            gandalfLevelSetter.maxLevel = currentLevelNumber
            gandalfLevelSetter.setLevel(currentLevelNumber)
        }.launchIn(appScope)
    }

    private fun resolveMode(): String {
        return if (levelProgressManager.isLevelsInRepeatMode) MODE_REPEAT else MODE_DEFAULT
    }

    /**
     * A season with a TleType gives that type's id in lower case. A null season, or a season
     * without a type, falls back to the regular or repeat mode.
     */
    private fun modeForSeason(season: Season?): String =
        season?.let { it.getTleType()?.id?.lowercase(Locale.US) } ?: resolveMode()

    @MainThread
    fun doForCore(action: (() -> Unit)) {
        // Runs the action in the regular season's mode, with both the maximum and the level set to
        // the stored maximum.
        val maxLevel = maxAvailableLevel.get()
        return doWithOverriddenParams(
            season = Season.anyRegular,
            maxLevel = maxLevel,
            level = maxLevel.asOptional(),
            action = action
        )
    }

    @MainThread
    fun doForSeason(season: Season, action: (() -> Unit)) {
        val tleType = season.getTleType()
        if (tleType == null) {
            doForCore(action)
            return
        }

        doForTle(tleType, action)
    }

    @MainThread
    fun doForTle(tleType: TleType, action: (() -> Unit)) {
        // When the setter is already in this type's mode, the action runs with no overrides, so
        // the maximum and level stay as they are.
        if (gandalfLevelSetter.mode == modeForSeason(tleType.getSeason())) {
            action.invoke()
            return
        }

        val tleStatus = tleManager.status.value
        val tleInfo = tleStatus?.tleInfo(tleType)
        val tleLevel = generalPrefs.currentTleLevel(tleType)

        // If there is no status or no info for the type, maxLevel is null and the current maximum
        // is left in place.
        doWithOverriddenParams(
            season = tleType.getSeason(),
            maxLevel = tleInfo?.unlockedLevelsCount,
            level = tleLevel.get().asOptional(),
            action = action
        )
    }

    @MainThread
    fun doWithOverriddenParams(
        season: Season? = null,
        maxLevel: Int? = null,
        level: Optional<Int>? = null,
        action: () -> Unit
    ) {
        // modeForSeason never returns null, so this overload always overrides the mode, even when
        // season is null.
        return doWithOverriddenParams(modeForSeason(season), maxLevel, level, action)
    }

    @MainThread
    fun doWithOverriddenParams(
        mode: String? = null,
        maxLevel: Int? = null,
        level: Optional<Int>? = null,
        action: () -> Unit
    ) {
        // Each saved value stays null unless its parameter was overridden, so the restore steps
        // touch only what was changed.
        var currentMode: String? = null
        var currentMaxLevel: Int? = null
        var currentLevel: Optional<Int>? = null

        // override settings
        mode?.let {
            currentMode = gandalfLevelSetter.mode
            gandalfLevelSetter.mode = it
        }
        maxLevel?.let {
            currentMaxLevel = gandalfLevelSetter.maxLevel
            gandalfLevelSetter.maxLevel = it
        }
        level?.let {
            currentLevel = gandalfLevelSetter.level.asOptional()
            gandalfLevelSetter.setLevelSilently(it.value)
        }

        // make actual method call
        action()

        // restore settings
        currentMode?.let {
            gandalfLevelSetter.mode = it
        }
        currentMaxLevel?.let {
            gandalfLevelSetter.maxLevel = it
        }
        currentLevel?.let {
            gandalfLevelSetter.setLevelSilently(it.value)
        }
    }

    fun onGameClosed() {
        currentLevel = null
        gandalfLevelSetter.mode = resolveMode()
        gandalfLevelSetter.maxLevel = maxAvailableLevel.get()
        // If no level index is known yet, the setter keeps its present level.
        gandalfLevelSetter.setLevel(levelProgressManager.currentLevelIndex.value?.plus(1) ?: gandalfLevelSetter.level)
    }

    fun onLevelStart(level: Level) {
        this.currentLevel = level
        var maxLevel = 0
        if (level.season.isRegular) {
            // Only raises the stored maximum: starting level 12 with a maximum of 10 stores 12.
            if (level.getNumber() > maxAvailableLevel.get()) maxAvailableLevel.set(level.getNumber())
            maxLevel = maxAvailableLevel.get()
        } else {
            level.season.getTleType()?.let {
                generalPrefs.currentTleLevel(it).set(level.getNumber())
            }
            // For non-regular seasons the level is remembered per type, and the maximum is the
            // unlocked count, or 0 when there is no status.
            maxLevel = tleManager.status.value?.tleInfo(level.season)?.unlockedLevelsCount ?: 0
        }

        gandalfLevelSetter.mode = modeForSeason(level.season)
        gandalfLevelSetter.maxLevel = maxLevel
        gandalfLevelSetter.setLevel(level.getNumber())
    }

    fun onLevelWon(level: Level) {
        if (level.season.isRegular) {
            // For example, winning level 30 with a cap of 30 gives 30, so nothing changes. Without
            // a cap, the bound is Int.MAX_VALUE, and the value is only ever raised.
            val newMax = (level.getNumber() + 1).coerceAtMost(regularLevelCap?.getNumber() ?: Int.MAX_VALUE)
            if (newMax > maxAvailableLevel.get()) {
                maxAvailableLevel.set(newMax)
                gandalfLevelSetter.maxLevel = newMax
            }
        } else {
            level.season.getTleType()?.let { tleType ->
                val tleInfo = tleManager.status.value?.tleInfo(tleType)
                if (tleInfo != null) {
                    // The next level is clamped to the level count: winning level 20 of 20 stores
                    // 20.
                    val nextLevel = (level.getNumber() + 1).coerceAtMost(tleInfo.settings.levelsCount)
                    generalPrefs.currentTleLevel(tleType).set(nextLevel)
                }
            }
        }
    }

}
