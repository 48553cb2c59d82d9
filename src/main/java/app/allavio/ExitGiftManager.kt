/*
 * Decides whether a player leaving a level is offered free boosters, using the remote config held
 * in configFlow, counters in GamePrefs and booster counts from BoostersManager. The game screen
 * reports onGameStarted and onGameScreenDestroy to track the current level, and onGameFinished and
 * onReviveUsed keep a per-mode failure counter. After the gift is accepted,
 * onBonusGivenForCurrentLevel records the level. getGiftForExit runs its checks in a fixed order,
 * and when it returns a gift it bumps the session and daily show counters. A new session clears
 * the current level and the session count.
 */
package app.allavio

import android.text.format.DateUtils
import app.file.observeSessionStart
import app.levels.Level
import app.levels.getGameMode
import app.prefs.GamePrefs
import app.refill2.hints
import app.refill2.shuffles
import app.refill2.undos
import app.remoteconfig.RemoteConfig
import app.remoteconfig.RemoteConfigKey
import app.remoteconfig.observeCustomObjectAsFlow
import app.session3.ActivitySessionTracker
import appscope.AppScope
import com.jalralix.threetiles.boosters.BoosterType
import com.jalralix.threetiles.boosters.BoostersManager
import com.jalralix.threetiles.database.entity.GameMode
import com.jalralix.threetiles.inapps.model.ProductBonus
import com.google.gson.Gson
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import timber.log.Timber
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ExitGiftManager @Inject constructor(
    remoteConfig: RemoteConfig,
    private val boostersManager: BoostersManager,
    private val generalPrefs: GamePrefs,
    sessionTracker: ActivitySessionTracker,
    appScope: AppScope,
) {

    /**
     * Shared eagerly with null as the start value, so every gift lookup returns null until the
     * first config arrives.
     */
    private val configFlow = remoteConfig.observeCustomObjectAsFlow(RemoteConfigKey.FreeBoostersOnExit, ExitBoosterConfig::class, Gson())
        .stateIn(scope = appScope, SharingStarted.Eagerly, null)

    /**
     * Only incremented when a gift is returned and reset when a new session starts, so the session
     * limit counts shows per session.
     */
    private var sessionShowCount: Int = 0

    /**
     * Set by onGameStarted and cleared by onGameScreenDestroy or by a new session; null means no
     * level is on screen.
     */
    private var currentLevel: Level? = null

    /**
     * Falls back to Core when no level is on screen.
     */
    val currentGameMode: GameMode
        get() = currentLevel?.season?.getGameMode() ?: GameMode.Core

    fun getGiftForCurrentLevel(): ProductBonus? {
        val currentLevel = currentLevel
        return if (currentLevel != null) {
            getGiftForExit(currentLevel)
        } else {
            null
        }
    }

    /**
     * Each refusal returns null without touching any counter. Only a returned gift updates the
     * session and daily counts.
     */
    fun getGiftForExit(level: Level): ProductBonus? {
        Timber.d("getGiftForExit for level ${level.index + 1} ${level.season.getGameMode()}")
        val gameMode = level.season.getGameMode()
        // This index is 1-based, matching the value that onBonusGivenForCurrentLevel stores.
        val levelIndex = level.index + 1
        val config = configFlow.value

        if (config == null) {
            Timber.d("Config is null")
            return null
        }

        if (config.conditions.isEmpty()) {
            Timber.d("No conditions")
            return null
        }

        if (!config.gameModes.contains(gameMode)) {
            Timber.d("Not supported game mode")
            return null
        }

        // Only the last accepted level per game mode is remembered. Accepting on level 5 blocks
        // level 5 again but not level 6, and after accepting on 6, level 5 is allowed again.
        val currentValueOnLevel = generalPrefs.freeBoosterLevelIndex(gameMode).get()
        if (currentValueOnLevel != null
            && levelIndex == currentValueOnLevel
        ) {
            Timber.d("Already given for this level")
            return null
        }

        // A null session limit becomes Int.MAX_VALUE, which means no cap. With session = 2, the
        // third offer in a session is refused.
        val canSessionBeShown = sessionShowCount < (config.limit?.session ?: Int.MAX_VALUE)
        if (!canSessionBeShown) {
            Timber.d("Session limit exceeded")
            return null
        }

        val lastShowOfferDate = generalPrefs.lastFreeBoosterOnExitOfferShowDate().get()
        val lastShowOfferDayCount = generalPrefs.freeBoosterOnExitOfferShowDayCount().get()

        // Если сегодня уже показывали офер, проверяем дневной лимит
        // в противном случае просто выходим дальше
        val canDailyBeShown = !DateUtils.isToday(lastShowOfferDate)
                || lastShowOfferDayCount < (config.limit?.daily ?: Int.MAX_VALUE)

        if (!canDailyBeShown) {
            Timber.d("Daily limit exceeded")
            return null
        }

        // Запускаем все варианты условий
        // Если одно из условий удовлетворяется, то выходим
        config.conditions.forEach { condition ->

            Timber.d(
                "Check condition - " +
                        "fC:${condition.failures}," +
                        "h:${condition.hint}," +
                        "u:${condition.undo}," +
                        "sh:${condition.shuffle}," +
                        "ml:${condition.minLevel}"
            )

            // Failures come from the counter kept by onGameFinished and onReviveUsed, and the
            // booster counts are the player's current stock for this mode.
            val failuresCount = generalPrefs.failuresCount(level.season.getGameMode()).get()
            val hintCount: Int = boostersManager.hints(level.season.getGameMode())
            val undoCount: Int = boostersManager.undos(level.season.getGameMode())
            val shuffleCount: Int = boostersManager.shuffles(level.season.getGameMode())
            val minLevel = level.index + 1

            Timber.d(
                "Check params - " +
                        "fC:$failuresCount," +
                        "h:$hintCount," +
                        "u:$undoCount," +
                        "sh:$shuffleCount," +
                        "ml:$minLevel"
            )

            // Each flag means the condition rejects this level, either because there are too few
            // failures or because the player holds more of a booster than the threshold. A -1
            // threshold never rejects.
            val conditionFailuresOk =
                condition.failures != -1 && failuresCount < condition.failures
            val conditionHintOk: Boolean =
                condition.hint != -1 && hintCount > condition.hint
            val conditionUndoOk: Boolean =
                condition.undo != -1 && undoCount > condition.undo
            val conditionShuffleOk: Boolean =
                condition.shuffle != -1 && shuffleCount > condition.shuffle
            // This is also true for minLevel -1, so an unset minimum never rejects.
            val conditionMinLevelOk: Boolean =
                minLevel >= condition.minLevel

            // Suitable when no threshold is crossed and the minimum level is reached
            val suitableForCondition =
                !(
                        conditionFailuresOk
                                || conditionHintOk
                                || conditionUndoOk
                                || conditionShuffleOk
                                || !conditionMinLevelOk)

            Timber.d("isSuitable - $suitableForCondition")

            // Example: take a condition with failures=3, hint=0, undo=-1, shuffle=-1, minLevel=10,
            // checked on level 12 with 3 failures and 0 hints. Then 3 < 3 is false, 0 > 0 is false
            // and 12 >= 10, so the condition is suitable. This return leaves getGiftForExit
            // itself, so later conditions are skipped even when gift is null.
            if (suitableForCondition) {
                val gift = gift(gameMode)
                return if (gift != null) {
                    Timber.d("Set session show count to ${sessionShowCount + 1}")
                    // The count goes up when the gift is returned, not when it is accepted.
                    sessionShowCount++
                    val showDatePref = generalPrefs.lastFreeBoosterOnExitOfferShowDate()
                    val showDate = showDatePref.get()
                    val showDayCountPref = generalPrefs.freeBoosterOnExitOfferShowDayCount()
                    val showDayCount = showDayCountPref.get()
                    // A stored date from an earlier day starts a new daily window at 1, matching
                    // the isToday test used for the daily limit above.
                    if (DateUtils.isToday(showDate)) {
                        val newCount = showDayCount + 1
                        Timber.d("Set daily show count to $newCount")
                        showDayCountPref.set(newCount)
                    } else {
                        Timber.d("Set daily show count to 1. New day.")
                        showDatePref.set(System.currentTimeMillis())
                        showDayCountPref.set(1)
                    }
                    gift
                } else {
                    null
                }
            }
        }

        return null
    }

    /**
     * Builds the offer from the latest config without checking any limits. All three booster types
     * are included, even when an amount is 0.
     */
    fun gift(gameMode: GameMode): ProductBonus? = configFlow.value?.gift?.let { gift ->
        ProductBonus(
            gameMode = gameMode,
            boosterAmounts = mapOf(
                BoosterType.UNDO to gift.undo,
                BoosterType.HINT to gift.hint,
                BoosterType.SHUFFLE to gift.shuffle,
            )
        )
    }

    /**
     * This method should be called when gift for current level is accepted by user.
     */
    fun onBonusGivenForCurrentLevel() {
        val level = currentLevel ?: return

        val gameMode: GameMode = level.season.getGameMode()
        val levelIndex: Int = level.index + 1

        // The level is recorded here rather than when the gift is returned, so the same level can
        // offer the gift again until the player accepts it.
        generalPrefs.freeBoosterLevelIndex(gameMode).set(levelIndex)
    }

    fun onGameFinished(level: Level, isSuccess: Boolean) {
        Timber.d("onGameFinished for level $${level.index} ${level.season.getGameMode()}$ isSuccess=$isSuccess")
        val gameMode: GameMode = level.season.getGameMode()

        // A win resets the counter for this mode, so the failures threshold counts losses since
        // the last win, less any revives used.
        if (isSuccess) {
            Timber.d("Set failuresCount to 0")
            generalPrefs.failuresCount(gameMode).set(0)
        } else {
            val countPref = generalPrefs.failuresCount(gameMode)
            val newValue = countPref.get() + 1
            Timber.d("Set failuresCount to $newValue")
            countPref.set(newValue)
        }
    }

    fun onReviveUsed(level: Level) {
        Timber.d("onReviveUsed on level $${level.index} ${level.season.getGameMode()}$")
        val gameMode: GameMode = level.season.getGameMode()

        val countPref = generalPrefs.failuresCount(gameMode)
        // Clamped so the count never drops below 0.
        val newValue = (countPref.get() - 1).coerceAtLeast(0)
        Timber.d("Set failuresCount to $newValue")
        countPref.set(newValue)
    }

    init {
        // Runs on each session start and resets the state that the session limit and the current
        // level depend on. Daily counts live in prefs and are kept.
        sessionTracker.observeSessionStart {
            currentLevel = null
            sessionShowCount = 0
        }
    }

    @Synchronized
    fun onGameStarted(level: Level) {
        currentLevel = level
        generalPrefs.lastPlayedGameMode.set(level.season.getGameMode().id)
    }

    @Synchronized
    fun onGameScreenDestroy() {
        currentLevel = null
    }

}
