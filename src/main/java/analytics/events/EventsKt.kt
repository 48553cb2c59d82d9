/*
 * Turns gameplay, monetisation, notification and UI moments into named analytics events sent
 * through AnalyticsTracker. Every public function here sends through the event helper, which
 * builds an AnalyticEvent, lets a TrackingLambda fill in its parameters and passes it to
 * trackEvent. Milestone functions compare a running count against fixed thresholds. On a match
 * they send a readable milestone event and then a short code event, and some do this only when
 * appConfig.store is StoreType.Google. Level start, completion and failure for event levels may be
 * sent later from appScope, so that gandalfLevelTracker can wrap the send with easy-mode
 * parameters. Names for event levels come from withTleTypePrefix and withCategoryPrefix, which put
 * a category prefix in front of a key.
 */
package analytics.events

import android.content.Intent
import app.ads.rewards.RvSource
import app.di.forStore
import app.billing.model.Product2
import game.boosters.FiniteType
import chest.ChestDialogResult
import chest.ChestResultClaim
import chest.ChestResultCollect
import chest.ChestResultSkip
import chest.ChestResultX2
import com.jalralix.threetiles.game.view.GameFragment
import com.jalralix.threetiles.gandalf.CampaignEvent
import com.jalralix.threetiles.inapps.BonusSource
import com.jalralix.threetiles.meta.core.MetaState
import com.jalralix.threetiles.theme.Theme
import com.jalralix.threetiles.tle.data.TleCategory
import com.jalralix.threetiles.tle.data.TleType
import com.jalralix.threetiles.tle.provider.LongTleProvider
import com.talvotix.sdk.model.InAppCampaign
import com.talvotix.sdk.model.MixedCampaign
import com.talvotix.sdk.model.RewardedVideoCampaign
import com.talvotix.sdk.model.SubscriptionCampaign
import app.file.DevicePerformance
import app.file.PerformanceClass
import app.game.isEasyLevelSupported
import game.RestartSource
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch
import app.levels2.GandalfLevelTracker
import app.levels2.getEasyMode
import app.levels.CollectionId
import app.levels.Level
import app.trigger.LocalNotificationOpenType
import app.notification.localAnalyticsIdentifier
import app.notification.localNotificationOpenType
import app.notification.notificationTrigger
import app.prefs.GamePrefs
import app.qte.QteCampaignInfo
import app.chest.data.ChestType
import appscope.AppScope
import app.chest.getTleType
import app.lifecycle.StoreType
import quanero.OfferType
import app.analytics.AnalyticEvent
import app.analytics.AnalyticsTracker
import analytics.events.PopupCloseReason.CLOSE_BUTTON

/**
 * Sends the milestone code event first and then the shared count event, so each matched milestone
 * gives exactly these two events in this order. Only trackTotalCompleteTleLevels calls it.
 */
private fun trackTleCompletionCount(amplitudeTracker: AnalyticsTracker, tleLevelCount: Int, code: String) {
    amplitudeTracker.event(code)
    amplitudeTracker.event("All_TLE_event_completion_count_$tleLevelCount")
}

/**
 * This is a receiver-style lambda. Inside it, put and the other event extensions act directly on
 * the AnalyticEvent being built.
 */
typealias TrackingLambda = AnalyticEvent.() -> Unit

/**
 * Every tracker below sends through this helper. Each call creates a fresh AnalyticEvent, runs the
 * optional lambda on it to add parameters, and only then passes it to trackEvent. A null lambda
 * sends the event with just its name. Because the lambda runs here, any value it reads, such as a
 * prefs counter, is read at send time and not when the lambda was created.
 */
internal fun AnalyticsTracker.event(
    name: String,
    trackingLambda: TrackingLambda? = null
) {
    val event = AnalyticEvent(name)
    trackingLambda?.invoke(event)
    trackEvent(event)
}

internal fun AnalyticsTracker.trackDailyWheel(
    action: DailyWheelAction
) {
    event("Daily Wheel") {
        putAction(action)
    }
}

/**
 * The name gets a category prefix. For example, a Short type gives "ShortTLE Finished", and a type
 * without a category gives plain "Finished".
 */
internal fun AnalyticsTracker.trackTleFinished(
    tleType: TleType
) {
    event(
        tleType.withTleTypePrefix("Finished")
    ) {
        putTleFinishedFlag(tleType, generalPrefs)
        putIsSkinOpened(tleType, generalPrefs)
    }
}

/**
 * Each category maps to its own popover event name, and all three carry the same close-button
 * action.
 */
internal fun AnalyticsTracker.trackTleIntroCloseBtnClicked(tleType: TleType) {
    val name = when (tleType.category) {
        TleCategory.Full -> {
            "TLE Popover"
        }
        TleCategory.Short -> {
            "ShortTLE Popover"
        }
        TleCategory.Advent -> {
            "AdventTLE Popover"
        }
    }

    event(name) {
        putAction(CLOSE_BUTTON)
    }
}

/**
 * Returns without sending anything when the level's season has no event type. Otherwise the
 * parameters are built once as a lambda, so the same payload can be sent either now or later from
 * a coroutine. Level is reported one-based, so index 4 is sent as 5.
 */
internal fun AnalyticsTracker.trackTleLevelCompleted(
    level: Level,
    eventByEventGetSwitchEnabled: Boolean,
    appScope: AppScope,
    gandalfLevelTracker: GandalfLevelTracker
) {
    val tleType = level.season.getTleType()
        ?: return

    val category = tleType.category
    val name = tleType.withTleTypePrefix("Level Completed")
    val trackingLambda: TrackingLambda = {
        put("Level", level.index + 1)

        when (tleType.category) {
            TleCategory.Short -> {
                // The counter is read when the lambda runs. On the deferred path that happens
                // inside the coroutine, not during this call.
                val count = this@trackTleLevelCompleted.generalPrefs.countOfStartedEvents(tleType).get()
                put("Number", count)
                put("Id", tleType.id)
                put("LevelId", level.poolItemId.orEmpty())
            }
            TleCategory.Advent -> {
                putAdventLevelUnlockType(this, level, this@trackTleLevelCompleted.generalPrefs)
            }
            else -> Unit
        }
    }

    // Sends at once whenever easy mode cannot apply: there is no category, the category has no
    // easy-level support, or the switch is off. The send moves into appScope only when all three
    // conditions allow it.
    if (category == null || !category.isEasyLevelSupported() || !eventByEventGetSwitchEnabled) {
        event(name, trackingLambda)
        return
    }

    // The event is sent asynchronously inside doWithOverriddenParams, using the category's easy
    // mode, so it is recorded with those overridden parameters. Callers must not expect the event
    // to be sent by the time this function returns.
    appScope.launch {
        gandalfLevelTracker.doWithOverriddenParams(category.getEasyMode()) {
            event(name, trackingLambda)
        }
    }
}

/**
 * The switch value goes out under the "colorTheme" key. The started count is read from prefs as
 * the event is built.
 */
internal fun AnalyticsTracker.trackTleFirstStart(
    tleType: TleType,
    eventByEventGetSwitchEnabled: Boolean
) {
    event(
        tleType.withTleTypePrefix("First Start")
    ) {
        put("Code", tleType.rootPrefix)
        put("startedById", generalPrefs.countOfStartedEvents(tleType).get())
        put("id", tleType.id)
        put("colorTheme", eventByEventGetSwitchEnabled)
        put("has_booster_full_version", generalPrefs.freeBoostersStatusProvider.hasFullVersion.get())
        put("startAtLevelId", tleType.startFromLevelId)
    }
}

/**
 * Sends one milestone event for each threshold that divides count evenly, so one count can match
 * several thresholds. For example, count 50 matches 5, 10, 25 and 50, giving four
 * "tle_level_passed_" events for Full. Code events follow only for 5 and 10, because 25 maps to an
 * empty code for Full and 50 falls to the empty default. Short uses the "stle_" prefix and its own
 * codes, and Advent sends no code events.
 */
internal fun AnalyticsTracker.trackTleLevelCompleted(
    count: Int,
    tleCategory: TleCategory
) {
    val trackingEventNames = listOf(5, 10, 15, 20, 25, 30, 50, 70, 100)
    val startNamePrefix = when (tleCategory) {
        TleCategory.Full -> {
            "tle_level_passed_"
        }
        TleCategory.Short -> {
            "stle_level_passed_"
        }
        TleCategory.Advent -> {
            "advent_level_passed_"
        }
    }

    // Zero divides evenly by every threshold, so without this guard a zero count would fire every
    // milestone.
    if (count == 0) return

    for (trackingCount in trackingEventNames) {
        if (count % trackingCount == 0) {
            val trackingName = "$startNamePrefix$trackingCount"
            event(trackingName)

            // A null code for Advent and an empty code for an unmatched threshold are both skipped
            // by the isNullOrEmpty check below.
            val adCode = if (tleCategory == TleCategory.Advent) {
                null
            } else if (trackingCount == 5) {
                if (tleCategory == TleCategory.Full) {
                    "q7bb0v"
                } else {
                    "8ku849"
                }
            } else if (trackingCount == 10) {
                if (tleCategory == TleCategory.Full) {
                    "gt4egv"
                } else {
                    "s8nrk2"
                }
            } else if (trackingCount == 15) {
                if (tleCategory == TleCategory.Full) {
                    "mmi5l9"
                } else {
                    "ba4x17"
                }
            } else if (trackingCount == 20) {
                if (tleCategory == TleCategory.Full) {
                    "mau2ja"
                } else {
                    ""
                }
            } else if (trackingCount == 25) {
                if (tleCategory == TleCategory.Full) {
                    ""
                } else {
                    "pbtkj4"
                }
            } else {
                ""
            }

            if (!adCode.isNullOrEmpty()) {
                event(adCode)
            }
        }
    }
}

/**
 * Uses the same divisibility scheme as the level milestones, with thresholds 1, 2 and 3. Every
 * count is divisible by 1, so any non-zero count sends the "_1" event. Count 6 sends _1, _2 and
 * _3, and count 4 sends _1 and _2. Each is followed by its category's code event unless the
 * category is Advent.
 */
internal fun AnalyticsTracker.trackTleCompleted(
    count: Int,
    tleCategory: TleCategory
) {
    val trackingEventNames = listOf(1, 2, 3)
    val startNamePrefix = when (tleCategory) {
        TleCategory.Full -> {
            "tle_finished_"
        }
        TleCategory.Short -> {
            "stle_finished_"
        }
        TleCategory.Advent -> {
            "advent_finished_"
        }
    }

    // Stops a zero count, which would otherwise match all three thresholds.
    if (count == 0) return

    for (trackingCount in trackingEventNames) {
        if (count % trackingCount == 0) {
            val trackingName = "$startNamePrefix$trackingCount"
            event(trackingName)

            val adCode = if (tleCategory == TleCategory.Advent) {
                null
            } else if (trackingCount == 1) {
                if (tleCategory == TleCategory.Full) {
                    "a9o7ef"
                } else {
                    "jigwzo"
                }
            } else if (trackingCount == 2) {
                if (tleCategory == TleCategory.Full) {
                    "zcrypr"
                } else {
                    "bkl9ow"
                }
            } else if (trackingCount == 3) {
                if (tleCategory == TleCategory.Full) {
                    "9x48ww"
                } else {
                    "uw7yb2"
                }
            } else {
                ""
            }

            if (!adCode.isNullOrEmpty()) {
                event(adCode)
            }
        }
    }
}

internal fun AnalyticsTracker.trackDayOneMinute(minute: Int) {
    event("Day One Session Time") {
        put("minute", minute)
    }
}

internal fun AnalyticsTracker.trackMemoryViewed(theme: Theme) {
    event("Memory Viewed") {
        memory(theme = theme)
    }
}

internal fun AnalyticsTracker.trackNewStreakGrade(value: Int) {
    event("WinStreakGrade") { put("grade", value) }
}

/**
 * Showing and tapping a QTE share one payload builder and differ only in event name.
 */
internal fun AnalyticsTracker.trackQteShown(campaignInfo: QteCampaignInfo) {
    trackQteEvent(
        eventName = "QTE Showed",
        campaignInfo = campaignInfo
    )
}

internal fun AnalyticsTracker.trackQteTapped(campaignInfo: QteCampaignInfo) {
    trackQteEvent(
        eventName = "QTE Tapped",
        campaignInfo = campaignInfo
    )
}

/**
 * Unlike the modulo-based milestones, this one needs an exact match. Count 20 sends
 * "sessions_started_20" and its code, while counts 25 and 200 send nothing.
 */
internal fun AnalyticsTracker.trackSessionsStartCount(count: Int) {
    val trackingEventNames = listOf(5, 10, 20, 30, 40, 50, 60, 70, 80, 90, 100)

    // This guard has no effect here, because zero matches no threshold when the check is exact
    // equality.
    if (count == 0) return

    for (trackingCount in trackingEventNames) {
        if (count == trackingCount) {
            val trackingName = "sessions_started_${trackingCount}"
            event(trackingName)

            // The empty default is not reached by any value in the list above. An empty code
            // suppresses the second event.
            val adCode = when (trackingCount) {
                5 -> "l6s8rk"
                10 -> "2f5oge"
                20 -> "5nblut"
                30 -> "voxamy"
                40 -> "m6i3ef"
                50 -> "w6urhe"
                60 -> "1zfhgy"
                70 -> "3nkmzx"
                80 -> "5cojhy"
                90 -> "o5i08s"
                100 -> "bd3kz4"
                else -> ""
            }

            if (adCode.isNotEmpty()) {
                event(adCode)
            }
        }
    }
}

/**
 * Handles both regular and event levels. A null event type gives the plain name "Level Failed" and
 * a null category, which sends the event at once. Short levels also carry the started-events
 * count, the id and the pool item id.
 */
internal fun AnalyticsTracker.trackLevelFailed(
    level: Level,
    uf: Double?,
    eventByEventGetSwitchEnabled: Boolean,
    appScope: AppScope,
    gandalfLevelTracker: GandalfLevelTracker,
) {
    val tleType = level.season.getTleType()
    val category = tleType?.category
    val name = tleType.withTleTypePrefix("Level Failed")
    // A missing factor is sent as -1.0, so the FuuFactor parameter is always present.
    val ufv = uf ?: -1.0
    val trackingLambda: TrackingLambda = {
        put("Level", level.index + 1)
        put("FuuFactor", ufv)

        if (category == TleCategory.Short && tleType != null) {
            val count = this@trackLevelFailed.generalPrefs.countOfStartedEvents(tleType).get()
            put("Number", count)
            put("Id", tleType.id)
            put("LevelId", level.poolItemId.orEmpty())
        }
    }

    if (category == null || !category.isEasyLevelSupported() || !eventByEventGetSwitchEnabled) {
        event(name, trackingLambda)
        return
    }

    appScope.launch {
        gandalfLevelTracker.doWithOverriddenParams(category.getEasyMode()) {
            event(name, trackingLambda)
        }
    }
}

/**
 * Only the Full and Advent categories report this tap. Other categories return before any event is
 * built. The names come out as "TLE Continue Button Tapped" or "Advent Continue Button Tapped".
 */
internal fun AnalyticsTracker.trackTleContinueTapped(
    tleType: TleType
) {
    val category = tleType.category
    if (category != TleCategory.Full && category != TleCategory.Advent) {
        return
    }

    val name = tleType.category.withCategoryPrefix("Continue Button Tapped")

    event(name)
}

internal fun AnalyticsTracker.trackAdventCloseButtonTapped() {
    event("Advent Close Button Tapped")
}

/**
 * Sends the raw values of the source and the outcome.
 */
internal fun AnalyticsTracker.trackConsentShown(
    source: ConsentSource,
    outcome: ConsentOutcome,
) {
    event("cmp_show") {
        put("source", source.value)
        put("outcome", outcome.value)
    }
}

/**
 * Unlike the other level events, index is sent as given, without adding 1.
 */
internal fun AnalyticsTracker.trackLevelComplete(
    index: Int,
    points: Int
) {
    event("Level Complete") {
        put("level", index)
        put("points", points)
    }
}

internal fun AnalyticsTracker.trackLoseScreen(
    action: LoseAction
) {
    event(
        "Lose Screen"
    ) { putAction(action) }
}

/**
 * Only exact totals count, so values between milestones, such as 2 or 40, send nothing. Each
 * listed total sends its code event and then "All_TLE_event_completion_count_" followed by the
 * total.
 */
internal fun AnalyticsTracker.trackTotalCompleteTleLevels(levels: Int) {
    when (levels) {
        1 -> trackTleCompletionCount(
            amplitudeTracker = this,
            tleLevelCount = levels,
            code = "9wutm8"
        )
        3 -> trackTleCompletionCount(
            amplitudeTracker = this,
            tleLevelCount = levels,
            code = "6bm4p5"
        )
        5 -> trackTleCompletionCount(
            amplitudeTracker = this,
            tleLevelCount = levels,
            code = "7pohiy"
        )
        7 -> trackTleCompletionCount(
            amplitudeTracker = this,
            tleLevelCount = levels,
            code = "jfm4zw"
        )
        10 -> trackTleCompletionCount(
            amplitudeTracker = this,
            tleLevelCount = levels,
            code = "gab0lb"
        )
        15 -> trackTleCompletionCount(
            amplitudeTracker = this,
            tleLevelCount = levels,
            code = "7qvumh"
        )
        20 -> trackTleCompletionCount(
            amplitudeTracker = this,
            tleLevelCount = levels,
            code = "in8n3v"
        )
        25 -> trackTleCompletionCount(
            amplitudeTracker = this,
            tleLevelCount = levels,
            code = "e4p74m"
        )
        30 -> trackTleCompletionCount(
            amplitudeTracker = this,
            tleLevelCount = levels,
            code = "7lrm4k"
        )
        35 -> trackTleCompletionCount(
            amplitudeTracker = this,
            tleLevelCount = levels,
            code = "q6cebv"
        )
        50 -> trackTleCompletionCount(
            amplitudeTracker = this,
            tleLevelCount = levels,
            code = "2uo9ry"
        )
        70 -> trackTleCompletionCount(
            amplitudeTracker = this,
            tleLevelCount = levels,
            code = "xrp1zi"
        )
        100 -> trackTleCompletionCount(
            amplitudeTracker = this,
            tleLevelCount = levels,
            code = "us4h01"
        )
        125 -> trackTleCompletionCount(
            amplitudeTracker = this,
            tleLevelCount = levels,
            code = "765zua"
        )
        150 -> trackTleCompletionCount(
            amplitudeTracker = this,
            tleLevelCount = levels,
            code = "d3ar7s"
        )
        200 -> trackTleCompletionCount(
            amplitudeTracker = this,
            tleLevelCount = levels,
            code = "48jmrk"
        )
        250 -> trackTleCompletionCount(
            amplitudeTracker = this,
            tleLevelCount = levels,
            code = "rjyo6y"
        )
        300 -> trackTleCompletionCount(
            amplitudeTracker = this,
            tleLevelCount = levels,
            code = "qi8uoz"
        )
        350 -> trackTleCompletionCount(
            amplitudeTracker = this,
            tleLevelCount = levels,
            code = "lx7v0a"
        )
    }
}

/**
 * A level with no event type always sends two events at once: "Level Started" with the one-based
 * level, then one meta event chosen by completion state. Event levels follow the same
 * send-now-or-later rule as the completed and failed trackers.
 */
internal fun AnalyticsTracker.trackLevelStarted(
    level: Level,
    metaState: MetaState,
    currentMetaTask: GameFragment.Source?,
    unFinishedTiles: RestartSource?,
    eventByEventGetSwitchEnabled: Boolean,
    appScope: AppScope,
    gandalfLevelTracker: GandalfLevelTracker,
) {
    val tleType = level.season.getTleType()

    if (tleType == null) {
        event("Level Started") {
            put("Level", level.index + 1)
        }
        // Replaying a completed level gives "Meta Finished Repeat Level Started" once the meta is
        // finished, and "Meta Repeat Level Started" before that. A level not yet completed gives
        // "Meta Level Started".
        val metaLevelEvent = if (level.isComplete) {
            if (metaState.isFinished) {
                "Meta Finished Repeat Level Started"
            } else {
                "Meta Repeat Level Started"
            }
        } else {
            "Meta Level Started"
        }
        event(metaLevelEvent) {
            putMetaLevelStartedEventParams(unFinishedTiles, currentMetaTask)
        }
        return
    }

    // The name is built from the event type, e.g. "ShortTLE Level Started". The payload adds Short
    // counters or the Advent unlock type.
    val name = tleType.withTleTypePrefix("Level Started")
    val category = tleType.category
    val trackingLambda: TrackingLambda = {
        put("Level", level.index + 1)

        when (tleType.category) {
            TleCategory.Short -> {
                val count = this@trackLevelStarted.generalPrefs.countOfStartedEvents(tleType).get()
                put("Number", count)
                put("Id", tleType.id)
                put("LevelId", level.poolItemId.orEmpty())
            }
            TleCategory.Advent -> {
                putAdventLevelUnlockType(this, level, this@trackLevelStarted.generalPrefs)
            }
            else -> Unit
        }
    }

    if (category == null || !category.isEasyLevelSupported() || !eventByEventGetSwitchEnabled) {
        event(name, trackingLambda)
        return
    }

    appScope.launch {
        gandalfLevelTracker.doWithOverriddenParams(category.getEasyMode()) {
            event(name, trackingLambda = trackingLambda)
        }
    }
}

/**
 * Checks run in order and stop at the first match. A level unlocked by a rewarded video therefore
 * reports "rewarded" even when a game pass for the current event is also owned. Only a level
 * matching neither check reports "free".
 */
private fun putAdventLevelUnlockType(
    event: AnalyticEvent,
    level: Level,
    generalPrefs: GamePrefs,
) {
    val unlockType = when {
        // Compares the last Advent level index unlocked by video with this level's index, so only
        // that one level can match.
        generalPrefs.lastTleLevelIndexUnlockedByRv(TleCategory.Advent).get() == level.index -> {
            "rewarded"
        }
        LongTleProvider.isGamePassObtained(
            generalPrefs.longTleGamePasses.get(),
            level.season.getTleType()?.currentEventId
        ) -> {
            "purchase"
        }
        else -> {
            "free"
        }
    }

    event.put("levelUnlockType", unlockType)
}

internal fun AnalyticsTracker.trackFreeBoosterDialogClose(shown: Boolean) {
    event("FreeBoostersExit") {
        put("shown", shown)
    }
}

/**
 * Sends a fixed value event only on the Google store, and does nothing on other stores. The
 * interstitial and rewarded-video trackers also call it at their end.
 */
internal fun AnalyticsTracker.trackAdWatched() {
    if (appConfig.store == StoreType.Google) {
        event("29fvdy") {
            put("valuemicros", 4000)
            put("currency", "USD")
        }
    }
}

internal fun AnalyticsTracker.trackPlayableSegmentOpen(index: Int, screenId: String) {
    event("Playable Segment Open") {
        put("index", index)
        put("name", screenId)
    }
}

internal fun AnalyticsTracker.trackCollectionComplete(collectionId: CollectionId) {
    event("Collection Complete") {
        put("id", collectionId.id)
    }
}

internal fun AnalyticsTracker.trackMetaTaskCompleted(theme: Theme) {
    event("Task Completed") {
        memory(theme = theme)
    }
}

/**
 * Turns the chest type into a chest name and reports it, with the level index, through the shared
 * chest reporter.
 */
internal fun AnalyticsTracker.trackGarlaLinOpened(
    chestDialogResult: ChestDialogResult,
    chestType: ChestType,
    levelIndex: Int
) {
    val chestName = when (chestType) {
        ChestType.Silver -> "Level Silver"
        ChestType.Gold -> "Level Gold"
        ChestType.Violet -> "Level Violet"
        ChestType.Wheel -> "Wheel"
    }

    trackChestResult(
        chestDialogResult = chestDialogResult,
        chestName = chestName,
        currentLevel = levelIndex,
    )
}

/**
 * Each result sends two "Chest" events: the first with the action, chest name and level, the
 * second with the action alone. Collect and Claim are both reported as "Collect".
 */
private fun AnalyticsTracker.trackChestResult(
    chestDialogResult: ChestDialogResult,
    chestName: String,
    currentLevel: Int
) {
    val action = when (chestDialogResult) {
        ChestResultX2 -> "X2"
        ChestResultSkip -> "Skip"
        ChestResultCollect, ChestResultClaim -> "Collect"
    }

    event("Chest") {
        put("action", action)
        put("name", chestName)
        put("level", currentLevel)
    }

    event("Chest") {
        put("action", action)
    }
}

/**
 * Reuses the chest reporter with the fixed name "MetaChest", putting the meta task index in the
 * level parameter.
 */
internal fun AnalyticsTracker.trackMetaChest(
    chestDialogResult: ChestDialogResult,
    currentMetaTaskIndex: Int
) {
    trackChestResult(
        chestDialogResult = chestDialogResult,
        chestName = "MetaChest",
        currentLevel = currentMetaTaskIndex,
    )
}

internal fun AnalyticsTracker.trackCollectionOpen(
    collectionId: CollectionId,
    isCollectionComplete: Boolean
) {
    event("Collection Opened") {
        put("id", collectionId.id)
        put("isComplete", isCollectionComplete)
    }
}

/**
 * Only exact counts match. Each listed count sends "levels_passed_" plus the count, and at most
 * one code event selected by store. After the switch, the Google store sends "x8l457" on every
 * call, including counts that match no milestone.
 */
internal fun AnalyticsTracker.trackLevelsPassedCount(count: Int) {
    when (count) {
        1 -> trackLevelsPassed(count, "lmx9z1", null, null, null)
        5 -> trackLevelsPassed(count, "jen0xu", null, null, null)
        10 -> trackLevelsPassed(count, "1m6mw9", "rke1ci", "dopg72", "uk3xra")
        15 -> trackLevelsPassed(count, "igz4jy", null, "kspfab", "jg94az")
        18 -> trackLevelsPassed(count, "w5vo4o", null, null, null)
        20 -> trackLevelsPassed(count, "mjvkc0", null, null, null)
        30 -> trackLevelsPassed(count, "1m6co4", "76t99p", "39d4yf", "w9dpgt")
        50 -> trackLevelsPassed(count, "lhfs9d", null, "rfd1l5", "itiruh")
        70 -> trackLevelsPassed(count, "3x8d7u", "dsl0zz", "8ez4an", "1fs4mk")
        100 -> trackLevelsPassed(count, "fqeeb1", null, "rhvc6p", "cpmzbp")
        150 -> trackLevelsPassed(count, "sgj8jw", null, null, null)
        200 -> trackLevelsPassed(count, "yb422w", null, null, null)
        250 -> trackLevelsPassed(count, "a2a671", null, null, null)
        300 -> trackLevelsPassed(count, "yp0ju0", null, null, null)
        400 -> trackLevelsPassed(count, "cp3wfb", null, null, null)
        500 -> trackLevelsPassed(count, "zek4ph", null, null, null)
        600 -> trackLevelsPassed(count, "imdmky", null, null, null)
        700 -> trackLevelsPassed(count, "hdujqx", null, null, null)
        800 -> trackLevelsPassed(count, "bmq7yd", null, null, null)
        1000 -> trackLevelsPassed(count, "qhkfmc", null, null, null)
        1200 -> trackLevelsPassed(count, "k6tih9", null, null, null)
        1500 -> trackLevelsPassed(count, "1or9t5", null, null, null)
    }

    if (appConfig.store == StoreType.Google) {
        event("x8l457")
    }
}

/**
 * The four codes go to appConfig.forStore, which returns the one to use. A null entry means that
 * position has no code. A null or empty result sends only the readable event.
 */
private fun AnalyticsTracker.trackLevelsPassed(
    level: Int,
    appDunesAdCode: String,
    nflxAdCode: String?,
    tiktokAdCode: String?,
    metaAdCode: String?
) {
    event("levels_passed_$level")

    val adCode = appConfig.forStore(
        appDunesAdCode,
        nflxAdCode,
        tiktokAdCode,
        metaAdCode,
    )

    if (!adCode.isNullOrEmpty()) {
        event(adCode)
    }
}

/**
 * Always sends "Memory Completed" with the theme name and the customized flag. With a memory
 * number it also sends "memory_N_completed", plus a code event for numbers 1 to 18. Higher numbers
 * get only the readable event.
 */
internal fun AnalyticsTracker.trackThemeCompleted(
    theme: Theme,
    customized: Boolean,
    memoryNumber: Int?
) {
    event("Memory Completed") {
        put("theme", theme.name)
        put("customized", customized)
    }

    if (memoryNumber != null) {
        event("memory_${memoryNumber}_completed")

        val adCode = when (memoryNumber) {
            1 -> "hgkx6g"
            2 -> "yk0z4p"
            3 -> "x9ew40"
            4 -> "ta7hrb"
            5 -> "avjiyn"
            6 -> "j96ouh"
            7 -> "7lo3c6"
            8 -> "95v9p1"
            9 -> "m5rmjg"
            10 -> "ll28zm"
            11 -> "7hy4zv"
            12 -> "7i8xfp"
            13 -> "dv3ko5"
            14 -> "wvkupe"
            15 -> "jyk705"
            16 -> "vf6pvw"
            17 -> "p7kgz9"
            18 -> "n1f4zp"
            else -> null
        }

        if (adCode != null) {
            event(adCode)
        }
    }
}

internal fun AnalyticsTracker.trackRobberyAction(
    action: DailyWheelAction
) {
    event("Robbery Wheel") {
        putAction(action)
    }
}

internal fun AnalyticsTracker.trackRobberyBankrupt(isBankrupt: Boolean) {
    event("Robbery Bankrupt") {
        put("bankrupt", isBankrupt)
    }
}

internal fun AnalyticsTracker.trackRobberyRevive() {
    event("Robbery Revive")
}

/**
 * A remote push is recognised by the "google.message_id" extra together with no local trigger, and
 * reports the type "Push". A local notification reports its analytics identifier. With the
 * IxreRioAvailable open type, the order extra is appended after a space, e.g. "<id> 3", and the
 * order defaults to 1. With no identifier, no event is sent.
 */
internal fun AnalyticsTracker.trackNotificationOpened(intent: Intent) {
    // Remote pushes carry a message id and no local trigger
    val isPush = intent.notificationTrigger == null &&
        intent.extras?.keySet()?.any { key -> key == "google.message_id" } == true

    val key = if (isPush) {
        "Push"
    } else {
        val extraNotificationKey = intent.localAnalyticsIdentifier

        if (extraNotificationKey != null &&
            intent.localNotificationOpenType == LocalNotificationOpenType.IxreRioAvailable) {
            val order = intent.getIntExtra("DAILY_GIFT_NOTIFICATION_ORDER", 1)
            "$extraNotificationKey $order"
        } else {
            extraNotificationKey
        }
    }

    // key is null only on the local path when there is no identifier, which skips the event.
    key?.let {
        event("Notification Opened") {
            put("type", it)
        }
    }
}

/**
 * The nullable fields (ram, max CPU frequency and SoC) are left out of the event when they are
 * null. The performance class is sent in lowercase.
 */
internal fun AnalyticsTracker.trackDeviceSpecification(
    spec: DevicePerformance.DeviceSpecification,
    performanceClass: PerformanceClass
) {
    event("Debug Device") {
        spec.ram?.let { put("ram", it) }
        put("cpuCount", spec.cpuCount)
        spec.maxCpuFrequency?.let { put("maxCpuFrequency", it) }
        put("memoryClass", spec.memoryClass)
        spec.soc?.let { put("soc", it) }
        put("performanceClass", performanceClass.name.lowercase())
    }
}

/**
 * Each offer type maps to a fixed screen event name that carries the action.
 */
internal fun AnalyticsTracker.trackSubscriptionOfferAction(
    offer: OfferType,
    action: OfferAction
) {
    val name = when (offer) {
        OfferType.Offer1 -> {
            "Subscription Screen"
        }
        OfferType.Offer2 -> {
            "Subscription Premium Plus Screen"
        }
        OfferType.Offer3 -> {
            "Thank You Subscription Premium Plus Screen"
        }
        OfferType.Offer4 -> {
            "Subscription Image"
        }
    }

    event(name) {
        putAction(action)
    }
}

/**
 * The source is matched by the ordinal of its type, so reordering or inserting entries in that
 * enum changes which label is sent. Ordinals 0 and 1 share "InApp", and 2 and 3 share "Reward".
 * Any ordinal above 24 throws NoWhenBranchMatchedException.
 */
internal fun AnalyticsTracker.trackNewCollectionDetail(
    detailSource: BonusSource,
    collectionId: CollectionId,
    puzzleIndex: Int,
    coinsValue: Int
) {
    // Matched by the position of the source type in its enum
    val value = when (detailSource.type.ordinal) {
        0, 1 -> {
            "InApp"
        }
        2, 3 -> {
            "Reward"
        }
        4 -> {
            "AppSharing"
        }
        5 -> {
            "chestCore"
        }
        6 -> {
            // Only a categorised source carries a category. Any other source, or a null category,
            // reports "unknown".
            val eventType: TleCategory? = (detailSource as? BonusSource.BonusEventCategorized)?.tleCategory
            when (eventType) {
                TleCategory.Full -> "chestTle"
                TleCategory.Short -> "chestShortTle"
                TleCategory.Advent -> "chestAdventTle"
                else -> "unknown"
            }
        }
        7 -> {
            "TleStart"
        }
        8 -> {
            "TleComplete"
        }
        9 -> {
            "TleConversation"
        }
        10 -> {
            "FreePlayable"
        }
        11 -> {
            "GameStart"
        }
        12 -> {
            "ComebackPopup"
        }
        13 -> {
            "ComebackLocal"
        }
        14 -> {
            "StreakChest"
        }
        15 -> {
            "Subscription"
        }
        16 -> {
            "DeepLinkPromoBonus"
        }
        17 -> {
            "StarsForWin"
        }
        18 -> {
            "MetaChest"
        }
        19 -> {
            "MetaChestX2"
        }
        20 -> {
            "DailyWheelInApp"
        }
        21 -> {
            "DailyWheelReward"
        }
        22 -> {
            "DailyWheelBonus"
        }
        23 -> {
            "ValraNor"
        }
        24 -> {
            "ObraTra"
        }
        else -> throw NoWhenBranchMatchedException()
    }

    event("Collection Puzzle Gained") {
        put("source", value)
        put("id", collectionId.id)
        put("index", puzzleIndex)
        put("coins", coinsValue)
    }
}

/**
 * Labels the campaign by its runtime type. Rewarded-video campaigns are labelled by the finite
 * type of their product's bonus, the other three known types get fixed labels, and anything else
 * is "Other".
 */
internal fun AnalyticsTracker.trackQteEvent(
    eventName: String,
    campaignInfo: QteCampaignInfo
) {
    val campaign = campaignInfo.campaign

    val value = when (campaign) {
        is RewardedVideoCampaign -> {
            val product = campaignInfo.rvCampaignProduct
            val finiteType = product?.bonus?.finiteType

            // Branches are tested from top to bottom and the first equal one wins. A missing
            // product, bonus or finite type gives a null ordinal, which lands on "Unknown".
            when (finiteType?.ordinal) {
                1 -> "Hint"
                FiniteType.UNDOS.ordinal -> "Undo"
                2 -> "Shuffle"
                else -> "Unknown"
            }
        }
        is InAppCampaign -> "Promo"
        is MixedCampaign -> "Mix"
        is SubscriptionCampaign -> "Subscription"
        else -> "Other"
    }

    event(eventName) {
        put("type", value)
    }
}

/**
 * Does nothing outside the Google store. A non-zero streak sends a milestone event and a code
 * event for each threshold that divides it; for example, 30 matches 5, 10, 15 and 30. Whatever the
 * streak, including zero, it then sends "68wq71" and the ad-watched value event.
 */
internal fun AnalyticsTracker.trackInterWatched(streak: Int) {
    if (appConfig.store != StoreType.Google) {
        return
    }

    val trackingEventNames = listOf(5, 10, 15, 20, 25, 30, 50, 70, 100, 125, 150)

    // Skipping zero stops every threshold from matching, since 0 % n is 0 for every n.
    if (streak != 0) {
        for (trackingCount in trackingEventNames) {
            if (streak % trackingCount == 0) {
                val trackingName = "interstititial_videos_${trackingCount}"
                event(trackingName)

                val adCode = when (trackingCount) {
                    5 -> "rs7j5k"
                    10 -> "3yznd6"
                    15 -> "tsj6nl"
                    20 -> "o7elak"
                    25 -> "j842ft"
                    30 -> "5s1csw"
                    50 -> "tqqd91"
                    70 -> "wsfnc9"
                    100 -> "nhxxie"
                    125 -> "2ezkcg"
                    150 -> "t0y5db"
                    else -> ""
                }

                if (adCode.isNotEmpty()) {
                    event(adCode)
                }
            }
        }
    }

    event("68wq71")

    trackAdWatched()
}

/**
 * Uses the same store check and divisibility milestones as interstitials, but 20 is not in the
 * list, so streak 20 matches only 5 and 10. Every call that passes the store check then sends the
 * two 17000 value events and the ad-watched event.
 */
internal fun AnalyticsTracker.trackRvWatched(streak: Int, lastTimeRV: Long) {
    if (appConfig.store != StoreType.Google) {
        return
    }

    val trackingEventNames = listOf(5, 10, 15, 25, 30, 50, 70, 100)

    if (streak != 0) {
        for (trackingCount in trackingEventNames) {
            if (streak % trackingCount == 0) {
                val trackingName = "rewarded_videos_${trackingCount}"
                event(trackingName)

                val adCode = when (trackingCount) {
                    5 -> "hzna7s"
                    10 -> "vxkbwx"
                    15 -> "arp8j5"
                    25 -> "k977q6"
                    30 -> "s0usl7"
                    50 -> "uacaej"
                    70 -> "xqiyde"
                    100 -> "xblhpf"
                    else -> ""
                }

                if (adCode.isNotEmpty()) {
                    event(adCode)
                }
            }
        }
    }

    // Only an exact streak of 10 qualifies, and only when at most 24 hours of wall-clock
    // milliseconds have passed since lastTimeRV. Then two extra value events are sent before the
    // regular ones.
    if (streak == 10 && System.currentTimeMillis() - lastTimeRV <= TimeUnit.HOURS.toMillis(24)) {
        event("d0_10_rewarded_video") {
            put("valuemicros", 13000)
            put("currency", "USD")
        }

        event("njjuy2") {
            put("valuemicros", 13000)
            put("currency", "USD")
        }
    }

    event("ieq7gq") {
        put("valuemicros", 17000)
        put("currency", "USD")
    }

    event("rw_ad_watched") {
        put("valuemicros", 17000)
        put("currency", "USD")
    }

    trackAdWatched()
}

/**
 * The campaign event is sent in its toString() form.
 */
internal fun AnalyticsTracker.trackInterstitialShowed(gandalfEvent: CampaignEvent) {
    event("Interstitial Showed") {
        put("event", gandalfEvent.toString())
    }
}

internal fun AnalyticsTracker.trackStreakGradeRisk(value: Int) {
    event("WinStreakRisk") { put("grade", value) }
}

internal fun AnalyticsTracker.trackStreakGradeSaved(value: Int) {
    event("WinStreakSaved") { put("grade", value) }
}

internal fun AnalyticsTracker.trackStreakGradeLost(value: Int) {
    event("WinStreakLost") { put("grade", value) }
}

internal fun AnalyticsTracker.trackLiveNotificationClicked(liveNotificationTag: String) {
    event("live_activity_opened") {
        put("source", liveNotificationTag)
    }
}

internal fun AnalyticsTracker.trackCrossPromoBubbleShowed() {
    event("crossPromoBubbleShowed")
}

internal fun AnalyticsTracker.trackCrossPromoBubbleTapped(source: ClickSource) {
    event("crossPromoBubbleTapped") {
        put("source", source.value)
    }
}

internal fun AnalyticsTracker.trackNotificationPermissionAnalytics(shown: Boolean) {
    event("Notification Permission") {
        put("shown", shown)
    }
}

internal fun AnalyticsTracker.trackMenuScreenAction(
    screen: ScreenType,
    action: SectionKey,
) {
    // The screen's key is used directly as the event name.
    event(screen.key) {
        putAction(action)
    }
}

/**
 * Only the five tab sections produce an event, and any other section key returns with nothing
 * sent. Placement is "Collection Popup" whenever that popup was shown, whatever the screen;
 * otherwise it is the screen's name.
 */
internal fun AnalyticsTracker.trackMenuScreenTapped(
    screen: ScreenType,
    action: SectionKey,
    collectionPopupShown: Boolean,
) {
    val eventName = when (action) {
        is SectionKey.TabSection.MainTab -> "MainScreenTapped"
        is SectionKey.TabSection.CollectionsTab -> "CollectionsScreenTapped"
        is SectionKey.TabSection.ShopTab -> "ShopScreenTapped"
        is SectionKey.TabSection.MemoriesTab -> "MemoriesScreenTapped"
        is SectionKey.TabSection.SettingsTab -> "SettingsScreenTapped"
        else -> return
    }

    val name = if (collectionPopupShown) {
        "Collection Popup"
    } else when (screen) {
        ScreenType.Main -> "Main"
        ScreenType.Shop -> "Shop"
        ScreenType.Collection -> "Collections"
        ScreenType.Settings -> "Settings"
        ScreenType.Memories -> "Memories"
    }

    event(eventName) {
        put("placement", name)
    }
}

/**
 * Only one product id triggers anything: two value events in RUB. Every other product sends
 * nothing.
 */
internal fun AnalyticsTracker.trackPurchase(product: Product2) {
    when (product.id) {
        "gp_exmox_cashback_promo_1" -> {
            event("exmox_cashback_3") {
                put("valuemicros", 700000)
                put("currency", "RUB")
            }

            event("3vcric") {
                put("valuemicros", 700000)
                put("currency", "RUB")
            }
        }
    }
}

internal fun AnalyticsTracker.trackRvRequest(source: RvSource) {
    event(
        "Rewarded Video Request",
    ) {
        put("source", source.key)
    }
}

internal fun AnalyticsTracker.trackThemeUnlocked(theme: Theme) {
    event("Memory Unlocked") {
        memory(theme = theme)
    }
}

/**
 * Each category maps to its bubble-closed event name, which carries the reason's value.
 */
internal fun AnalyticsTracker.trackTleBubbleClosed(tleType: TleType, reason: BubbleCloseReason) {
    val categoryName = when (tleType.category) {
        TleCategory.Full -> {
            "TLE bubble closed"
        }
        TleCategory.Short -> {
            "ShortTLE bubble closed"
        }
        TleCategory.Advent -> {
            "AdventTLE bubble closed"
        }
    }

    event(categoryName) {
        put("reason", reason.value)
    }
}

/**
 * colorTheme is added only for Full events. The other fields are read from prefs as the event is
 * built. silver_chest_available is sent as the opposite of the tleWheelSpin flag.
 */
internal fun AnalyticsTracker.trackTleOpened(
    tleType: TleType,
    source: TleCategoryKey,
    eventByEventGetSwitchEnabled: Boolean
) {
    event(tleType.withTleTypePrefix("Opened")) {
        put("id", tleType.id)

        if (tleType.category == TleCategory.Full) {
            put("colorTheme", eventByEventGetSwitchEnabled)
        }

        put("has_booster_full_version", generalPrefs.freeBoostersStatusProvider.hasFullVersion.get())
        put("silver_chest_available", !generalPrefs.uiDataStore.tleWheelSpin.get())
        put("chest_close_counter", generalPrefs.uiDataStore.chestCloseCounter.get())
        put("is_skin_available", generalPrefs.gamePassTlePrefs.tleSeasonEventSkinObtained.get())
        put("is_chest_shown", generalPrefs.tleTutorialPrefs.tleChestShown(tleType).get())

        putSource(source)
        putIsSkinOpened(tleType, generalPrefs)
    }
}

/**
 * A null category leaves the key without a prefix. Advent gets the prefix "Advent " rather than
 * the "AdventTLE " used in popover and bubble names, e.g. "Advent Level Started".
 */
private fun TleCategory?.withCategoryPrefix(key: String) =
    when (this) {
        TleCategory.Full -> "TLE $key"
        TleCategory.Short -> "ShortTLE $key"
        TleCategory.Advent -> "Advent $key"
        else -> key
    }

/**
 * A null type and a type with a null category both give the bare key.
 */
private fun TleType?.withTleTypePrefix(key: String) =
    this?.category.withCategoryPrefix(key)
