/*
 * Decides when a bubble hint should appear over the game screen and publishes it to observers.
 * Screen visibility, suppression, badges, dialogs, the current level, activity resume state,
 * booster use and one remote-config emission are combined on the computation scheduler into at
 * most one hint, with a Tle hint taking precedence over a promo hint. A visible hint must then
 * pass a stored show-count limit and a level-spacing check and wait out its configured show delay.
 * On the main thread it becomes the current hint, is counted in prefs and gets a hide timer.
 * hideTip clears it and raises suppression, which lasts until onLevelPrepared resets it.
 */
package app.game

import android.annotation.SuppressLint
import activity.ActivityTracker
import analytics.events.BubbleCloseReason
import analytics.events.trackCrossPromoBubbleShowed
import analytics.events.trackTleBubbleClosed
import app.analytics.AnalyticsTracker
import app.badge.BadgeState
import app.badge.BadgesManager
import app.chest.LongTleInfo
import app.chest.TleState
import app.chest.isInOneOfTheStates
import app.levels.Level
import app.optional.Optional
import app.prefs.GamePrefs
import app.remoteconfig.RemoteConfig
import app.remoteconfig.RemoteConfigKey
import com.jalralix.threetiles.boosters.BoosterType
import com.jalralix.threetiles.dialogs.DialogObserver
import com.jalralix.threetiles.game.vm.tools.BubbleHintConfig
import com.jalralix.threetiles.game.vm.tools.LevelProgressManager
import com.jalralix.threetiles.gandalf.CampaignEvent
import com.jalralix.threetiles.tle.TleManager
import com.jalralix.threetiles.tle.data.TleCategory
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton

/**
 * As a singleton, the suppression, booster and level state below is shared by every caller, and
 * the pipeline built in init runs for the object's whole life because its Disposable is not kept.
 */
@Singleton
@SuppressLint("CheckResult")
class BubbleHintManager @Inject constructor(
    tleManager: TleManager,
    badgesManager: BadgesManager,
    dialogObserver: DialogObserver,
    private val generalPrefs: GamePrefs,
    activityTracker: ActivityTracker,
    private val remoteConfig: RemoteConfig,
    private val analytics: AnalyticsTracker,
    progressManager: LevelProgressManager
) {

    /**
     * Starts empty, so observeBubbleTips emits nothing until the pipeline publishes its first
     * hint; new subscribers get the latest hint replayed.
     */
    private val hintSubject: io.reactivex.rxjava3.subjects.BehaviorSubject<Optional<BubbleHint>> = io.reactivex.rxjava3.subjects.BehaviorSubject.createDefault(Optional.empty())
    private val gameScreenShown: io.reactivex.rxjava3.subjects.BehaviorSubject<Boolean> = io.reactivex.rxjava3.subjects.BehaviorSubject.createDefault(false)
    /**
     * Set to true by hideTip, which makes every later computed hint invisible until
     * onLevelPrepared sets it back to false.
     */
    private val suppressSubject: io.reactivex.rxjava3.subjects.BehaviorSubject<Boolean> = io.reactivex.rxjava3.subjects.BehaviorSubject.createDefault(false)
    private val boosterUsedSubject: io.reactivex.rxjava3.subjects.BehaviorSubject<Boolean> = io.reactivex.rxjava3.subjects.BehaviorSubject.createDefault(false)
    private val levelSubject: io.reactivex.rxjava3.subjects.BehaviorSubject<Optional<Level>> = io.reactivex.rxjava3.subjects.BehaviorSubject.createDefault(Optional.empty())
    private val badgesSubject: io.reactivex.rxjava3.subjects.BehaviorSubject<List<BadgeState>> = io.reactivex.rxjava3.subjects.BehaviorSubject.createDefault(emptyList())

    /**
     * The hint that click and hideTip act on; null when no visible hint is showing.
     */
    private var currentHint: BubbleHint? = null
    private var hintDisposable: io.reactivex.rxjava3.disposables.Disposable? = null
    /**
     * Wall-clock millis when the current visible hint was published, or 0 for an invisible one;
     * click measures the minimum display time from it.
     */
    private var hintShownAt = 0L

    init {
        // combineLatest emits only after every source has emitted once, so nothing is computed
        // before the first remote-config emission; take(1) then fixes that input, and config
        // values are re-read on each recomputation.
        io.reactivex.rxjava3.core.Observable.combineLatest(
            gameScreenShown.observeOnComputation(),
            suppressSubject.observeOnComputation(),
            badgesSubject.observeOnComputation(),
            dialogObserver.observeIsDialogOnScreen().observeOnComputation(),
            levelSubject.observeOnComputation(),
            activityTracker.observeIsResumed(true).observeOnComputation(),
            boosterUsedSubject.observeOnComputation(),
            remoteConfig.observeRemotes().observeOnComputation().take(1),
            io.reactivex.rxjava3.functions.Function8<Boolean, Boolean, List<BadgeState>, Boolean, Optional<Level>, Boolean, Boolean, Unit, Optional<BubbleHint>> { isGameScreenShown,
                    isSuppressed,
                    badges,
                    isDialogOnScreen,
                    level,
                    isActivityResumed,
                    isBoosterUsed,
                    _ ->

                var promoBubbleHint: BubbleHint? = null
                var tleBubbleHint: TleBubbleHint? = null
                var tleEnterHintConfig: BubbleHintConfig? = null

                // The promo badge is the first LtoBadge whose spot matches the top-right promo
                // key.
                val promoBadge = badges.firstOrNull {
                    (it as? BadgeState.LtoBadge)?.ltoInfo?.spot == CampaignEvent.SPOT_TOP_RIGHT_PROMO.key
                } as? BadgeState.LtoBadge

                val tleState =
                    (badges.firstOrNull { it is BadgeState.TleEnterBadge } as? BadgeState.TleEnterBadge)?.tleInfo

                if (tleState != null &&
                    tleState.isInOneOfTheStates(listOf(TleState.Ready, TleState.Active))
                ) {
                    // The config key depends on the event category. If reading or parsing the
                    // config throws, runCatching turns that into null and the promo branch is
                    // tried instead.
                    tleEnterHintConfig = when (tleState.type.category) {
                        TleCategory.Full -> RemoteConfigKey.TleEnterHintConfig
                        TleCategory.Short -> RemoteConfigKey.ShortTleEnterHintConfig
                        TleCategory.Advent -> RemoteConfigKey.AdventTleEnterHintConfig
                    }.let {
                        runCatching {
                            remoteConfig.getCustomObjectIfReadyOrNull(
                                option = it,
                                cls = BubbleHintConfig::class.java
                            )
                        }.getOrNull()
                    }
                }

                // Once a Tle config exists, the promo badge is ignored even when the Tle hint is
                // invisible. For example, a Ready event with no level to play yields an invisible
                // Tle hint, which hides any promo hint.
                if (tleState != null && tleEnterHintConfig != null) {
                    val visible =
                        tleState.hasLevelToPlay
                                && isGameScreenShown
                                && !isSuppressed
                                && !isDialogOnScreen
                                && !level.isEmpty()
                                && isActivityResumed
                                && !isBoosterUsed

                    // The close button delay is only taken for visible hints of long-config events
                    val closeBtnDelay = if (visible) {
                        // Short events never get a close-button delay, and neither does a Full or
                        // Advent state that is not a LongTleInfo.
                        when (tleState.type.category) {
                            TleCategory.Full -> (tleState as? LongTleInfo)?.config?.bubbleCloseBtnDelay
                            TleCategory.Advent -> (tleState as? LongTleInfo)?.config?.bubbleCloseBtnDelay
                            else -> null
                        }
                    } else {
                        null
                    }
                    tleBubbleHint = TleBubbleHint(
                        tleState.type,
                        visible,
                        tleEnterHintConfig,
                        closeBtnDelay
                    )
                } else if (promoBadge != null) {
                    // Without a ready promo config no promo hint is built, and the result stays
                    // empty.
                    promoBubbleHint = remoteConfig.getCustomObjectIfReadyOrNull(
                        RemoteConfigKey.PromoBubbleHintConfig,
                        BubbleHintConfig::class.java
                    )?.let {
                        PromoBubbleHint(
                            promoBadge.ltoInfo.badgeCreative.tag,
                            isGameScreenShown
                                    && !isSuppressed
                                    && !isDialogOnScreen
                                    && !level.isEmpty()
                                    && isActivityResumed
                                    && !isBoosterUsed,
                            it
                        )
                    }
                }

                // An empty result is dropped by the filter below, so observers keep the last
                // published hint.
                Optional(tleBubbleHint ?: promoBubbleHint)
            }
        )
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .distinctUntilChanged()
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            .filter { !it.isEmpty() }
            .map { it.value!! }
            .filter {
                // Invisible hints always pass, so hiding is never blocked. A visible hint needs
                // the count below the limit, and a 1-based level at least sinceLevel and at least
                // interval past the last shown level. With limit 3, sinceLevel 5, interval 2 and
                // last shown 6, level index 7 (level 8) passes while index 6 (7 − 6 = 1) is
                // blocked. With no level set it is blocked.
                if (it.isVisible) {
                    val hintShownCount = generalPrefs.tleEnterHintShownCount(it.hintId)
                    val shownForLevel = generalPrefs.tleEnterHintShownForLevel(it.hintId)
                    val isCountOverflow = hintShownCount.get() >= it.config.limit
                    val isSince = getLevel()
                        ?.let { currentLevel ->
                            val levelIndex = currentLevel.index + 1
                            levelIndex >= it.config.sinceLevel
                                    && shownForLevel.get() < levelIndex
                                    && it.config.interval > 0
                                    && levelIndex - shownForLevel.get() >= it.config.interval
                        } ?: false

                    (isCountOverflow || !isSince).not()
                } else {
                    true
                }
            }
            .debounce {
                // A visible hint is emitted only after its show delay, and only if nothing newer
                // arrives first. A dialog opening in that window emits an invisible hint at once,
                // which drops the pending visible one.
                if (it.isVisible) {
                    io.reactivex.rxjava3.core.Observable.just(it)
                        .delay(it.config.getShowDelayMs(), TimeUnit.MILLISECONDS)
                } else {
                    io.reactivex.rxjava3.core.Observable.just(it)
                }
            }
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            .distinctUntilChanged()
            .subscribe {
                hintSubject.onNext(Optional.of(it))

                currentHint = it
                hintShownAt = if (it.isVisible) System.currentTimeMillis() else 0L

                // Cancels the previous timeout so an old timer cannot hide the hint just
                // published.
                hintDisposable?.dispose()
                if (it.isVisible) {

                    // Counters are updated here, after the delay, so only hints actually published
                    // count. The level is stored 1-based to match the filter's comparison.
                    val hintShownCount = generalPrefs.tleEnterHintShownCount(it.hintId)
                    val shownForLevel = generalPrefs.tleEnterHintShownForLevel(it.hintId)

                    hintShownCount.set(hintShownCount.get() + 1)
                    getLevel()?.let { shownForLevel.set(it.index + 1) }
                    if(it is PromoBubbleHint) analytics.trackCrossPromoBubbleShowed()
                    // After the config's maximum time, HideOnTimeout closes the hint with reason
                    // Timeout.
                    hintDisposable = io.reactivex.rxjava3.core.Observable.just(1)
                        .delay(it.config.getMaxTimeMs(), TimeUnit.MILLISECONDS, io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(HideOnTimeout(this@BubbleHintManager))
                } else {
                    // The invisible hint stays in hintSubject so observers can hide the bubble,
                    // but click and hideTip become no-ops.
                    currentHint = null
                }
            }
    }

    /**
     * Null until the first onLevelPrepared.
     */
    private fun getLevel(): Level? {
        return levelSubject.value?.value
    }

    /**
     * A click closes the hint only once the minimum time has passed. With a 1000 ms minimum, a
     * click 600 ms after showing is ignored.
     */
    fun click() {
        currentHint?.let {
            if (System.currentTimeMillis() - hintShownAt > it.config.getMinTimeMs()) {
                hideTip(BubbleCloseReason.BackgroundClicked)
            }
        }
    }

    /**
     * Does nothing without a current hint. A null reason closes silently, and analytics fire only
     * for Tle hints. Raising suppression makes the pipeline publish an invisible hint.
     */
    fun hideTip(reason: BubbleCloseReason?) {
        currentHint?.let {
            if (reason != null) {
                val tleType = (it as? TleBubbleHint)?.tleType
                if (tleType != null) {
                    analytics.trackTleBubbleClosed(tleType, reason)
                }
            }

            currentHint = null
            suppressSubject.onNext(true)
        }
    }

    /**
     * Skips the initial empty value and repeats, and delivers on the main thread.
     */
    fun observeBubbleTips(): io.reactivex.rxjava3.core.Observable<BubbleHint> {
        return hintSubject
            .filter { !it.isEmpty() }
            .map { it.value!! }
            .distinctUntilChanged()
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
    }

    /**
     * Any booster makes hints invisible until the next onLevelPrepared.
     */
    fun onBoosterUsed(boosterType: BoosterType) {
        boosterUsedSubject.onNext(true)
    }

    fun onGameScreenStarted() {
        gameScreenShown.onNext(true)
    }

    fun onGameScreenStopped() {
        gameScreenShown.onNext(false)
    }

    /**
     * A new level clears suppression and booster use, so hints can show again subject to the count
     * and spacing checks.
     */
    fun onLevelPrepared(level: Level) {
        levelSubject.onNext(Optional(level))
        suppressSubject.onNext(false)
        boosterUsedSubject.onNext(false)
    }

    fun updateBadges(badges: List<BadgeState>) {
        badgesSubject.onNext(badges)
    }

    private fun <T : Any> io.reactivex.rxjava3.core.Observable<T>.observeOnComputation(): io.reactivex.rxjava3.core.Observable<T> {
        return this.observeOn(io.reactivex.rxjava3.schedulers.Schedulers.computation())
    }

    /**
     * Holds the manager so the timer in the subscribe block can close the hint with reason
     * Timeout.
     */
    private class HideOnTimeout(
        private val bubbleHintManager: BubbleHintManager
    ) : io.reactivex.rxjava3.functions.Consumer<Int> {
        override fun accept(it: Int) {
            bubbleHintManager.hideTip(BubbleCloseReason.Timeout)
        }
    }

}
