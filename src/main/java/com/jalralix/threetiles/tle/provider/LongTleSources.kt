package com.jalralix.threetiles.tle.provider

import app.chest.AdjustableTleChestProvider
import app.chest.FixedProgressChestProvider
import app.chest.GamePassMode
import app.chest.LongTleInfo
import app.chest.TleState
import app.chest.getTleType
import app.chest.toProductBonus
import app.levels.Level
import app.levels.getGameMode
import app.prefs.asFlow
import app.sync.SyncDependentData
import app.tle.provider.TleCheckResult
import app.tle.provider.hasValidTle
import com.jalralix.threetiles.tle.data.LongTleConfig
import com.jalralix.threetiles.tle.data.TleCategory
import com.jalralix.threetiles.tle.data.TleType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import java.util.concurrent.TimeUnit
import kotlin.math.min

/**
 * Everything the state of a long TLE is worked out from.
 */
internal class LongTleSources(
    val config: LongTleConfig,
    val levels: List<Level>,
    val finishedLevelsCount: Int,
    val levelIndexUnlockedByRv: Int,
    val gamePasses: String,
    val firstGameTime: Long,
    val openTle: TleType?,
)

/**
 * The raw remote config value, as a long TLE config; anything else is skipped.
 */
internal fun Flow<Any?>.configSourceFlow(): Flow<LongTleConfig> = mapNotNull { it as? LongTleConfig }

/**
 * A config of an event of another category counts as no event for this provider.
 */
internal fun Flow<LongTleConfig>.configCategoryFlow(
    provider: LongTleProvider,
    category: TleCategory,
): Flow<LongTleConfig> = map { config ->
    if (config.tleType?.category == category) config else LongTleConfig()
}

internal fun Flow<LongTleConfig>.categoryAwareConfigFlow(
    category: TleCategory,
    provider: LongTleProvider,
): Flow<LongTleConfig> = CategoryAwareConfigFlow(this, category, provider)

@Suppress("UNCHECKED_CAST")
internal fun combinedTleSources(
    config: Flow<LongTleConfig>,
    levels: Flow<List<Level>>,
    finishedLevelsCount: Flow<Int>,
    levelIndexUnlockedByRv: Flow<Int>,
    gamePasses: Flow<String>,
    firstGameTime: Flow<Long>,
    openTle: Flow<TleType?>,
    recheck: Flow<Unit>,
): Flow<LongTleSources> = combine(
    config, levels, finishedLevelsCount, levelIndexUnlockedByRv, gamePasses, firstGameTime, openTle, recheck,
) { values: Array<Any?> ->
    LongTleSources(
        config = values[0] as LongTleConfig,
        levels = values[1] as List<Level>,
        finishedLevelsCount = values[2] as Int,
        levelIndexUnlockedByRv = values[3] as Int,
        gamePasses = values[4] as String,
        firstGameTime = values[5] as Long,
        openTle = values[6] as TleType?,
    )
}

/**
 * Sources that sync has let through are worked out into a check result; while sync applies a
 * remote state nothing is emitted.
 */
internal fun Flow<SyncDependentData<LongTleSources>?>.tleInfoMapper(
    provider: LongTleProvider,
): Flow<TleCheckResult<LongTleInfo>?> = mapNotNull { it?.data }.map { provider.computeCheckResult(it) }

/**
 * The check result as it stands now, read once from the current sources.
 */
internal suspend fun determineTleInfoLambda(provider: LongTleProvider): TleCheckResult<LongTleInfo>? = with(provider) {
    computeCheckResult(
        LongTleSources(
            config = configFlow.filterNotNull().first(),
            levels = observeTleCategoryLevels().first(),
            finishedLevelsCount = levelProgressManager.observeFinishedLevelsCount().first(),
            levelIndexUnlockedByRv = generalPrefs.lastTleLevelIndexUnlockedByRv(category).get(),
            gamePasses = generalPrefs.longTleGamePasses.get(),
            firstGameTime = generalPrefs.tleFirstGameTimeInEvent(category).get(),
            openTle = openTle.value,
        )
    )
}

/**
 * Not allowed until the config's level and install-hours requirements are met, Coming before the
 * start or while the season's levels are missing, Ready until the event is opened, then Active;
 * past the end it is Expired while open, and otherwise completed silently.
 */
internal suspend fun LongTleProvider.computeCheckResult(
    sources: LongTleSources,
    currentTime: Long = System.currentTimeMillis(),
): TleCheckResult<LongTleInfo>? {
    val config = sources.config
    if (!config.hasValidTle()) return null
    val tleType = config.tleType ?: return null
    if (tleType.currentEventId in generalPrefs.completedTleEventIds(category)) return null

    val settings = provideSettings(tleType)
    val startTime = tools.localTime(config.startTimeMs)
    val endTime = tools.localTime(config.endTimeMs)
    val hoursSinceInstall = TimeUnit.MILLISECONDS.toHours(currentTime - generalPrefs.firstInstallTime.get())
    val tleLevels = sources.levels.filter { it.season.getTleType() == tleType }
    val firstGameTime = sources.firstGameTime.takeIf { it in startTime..endTime }

    val state = when {
        config.availableFromLevel?.let { sources.finishedLevelsCount < it } == true -> TleState.NotAllowed
        config.availableAfterNHours?.let { hoursSinceInstall < it } == true -> TleState.NotAllowed
        currentTime < startTime || tleLevels.size < settings.levelsCount -> TleState.Coming
        currentTime >= endTime -> {
            if (sources.openTle != tleType) {
                completeTle(tleType, true, "Tle is expired")
                return null
            }
            TleState.Expired
        }
        firstGameTime == null -> TleState.Ready
        else -> TleState.Active
    }

    val initiallyUnlocked = config.initiallyUnlockedLevels(settings.levelsCount)
    val countdownStart = if (isCountdownFromActualStartTimeSupported) firstGameTime else startTime
    var unlockedCount = if (state == TleState.Active && countdownStart != null) {
        tools.computeAvailableLevelsCount(countdownStart, initiallyUnlocked, settings.levelsCount, currentTime)
    } else {
        0
    }
    // A level unlocked for a rewarded video opens every level up to it.
    if (state == TleState.Active && isLevelForRvSupported && sources.levelIndexUnlockedByRv >= unlockedCount) {
        unlockedCount = min(sources.levelIndexUnlockedByRv + 1, settings.levelsCount)
    }
    val finishedLevels = tleLevels.count { it.isComplete }
    val nextLevelTime = when {
        countdownStart == null -> null
        unlockedCount < settings.levelsCount -> tools.computeUnlockTime(unlockedCount, countdownStart, initiallyUnlocked)
        else -> endTime
    }

    val gameMode = getGameMode(category)
    val gamePassMode = when {
        !isGamePassSupported -> GamePassMode.NotAllowed
        config.isGamePassRequired -> GamePassMode.Required
        else -> GamePassMode.Optional
    }
    val chestProvider = config.progressChests
        ?.let { AdjustableTleChestProvider(config.finalChest, it) }
        ?: FixedProgressChestProvider(config.finalChest, config.progressChest, settings)

    val tleInfo = LongTleInfo(
        state = state,
        type = tleType,
        startTime = startTime,
        endTime = endTime,
        nextLevelTime = nextLevelTime,
        unlockedLevelsCount = unlockedCount,
        hasLevelToPlay = state == TleState.Ready || (state == TleState.Active && finishedLevels < unlockedCount),
        welcomeBonus = config.welcomePack.takeIf { it.isNotEmpty() }?.toProductBonus(gameMode),
        chestProvider = chestProvider,
        boosterGameMode = gameMode,
        isRvForChestEnabled = config.isRvForChestEnabled,
        minLevelToStartRv = config.minLevelToStartRv,
        settings = settings,
        finishedLevels = finishedLevels,
        config = config,
        gamePassMode = gamePassMode,
        isGamePassObtained = LongTleProvider.isGamePassObtained(sources.gamePasses, tleType.currentEventId),
        // The pass is worth offering while at least relevantGamePassLevels levels are left to play.
        isGamePassRequirementRelevant = settings.levelsCount - finishedLevels >= settings.relevantGamePassLevels,
        firstGameTime = firstGameTime,
        isRvForLevelsEnabled = isLevelForRvSupported,
    )

    // The +1 ms makes the recheck land just past the boundary; -1 means no timed recheck.
    val nextCheckAt = when (state) {
        TleState.Coming -> if (currentTime < startTime) startTime + 1 else -1L
        // A ready event's levels wait for its opening, so its next change is its end.
        TleState.Ready -> endTime + 1
        TleState.Active -> min(nextLevelTime ?: endTime, endTime) + 1
        else -> -1L
    }
    return TleCheckResult(tleInfo, nextCheckAt)
}
