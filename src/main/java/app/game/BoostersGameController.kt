/*
 * Sits between the game screen and booster storage: it picks which GameMode booster counts belong
 * to from the current tleType, answers availability questions, spends boosters, and reports each
 * spend to analytics and the zero-booster campaign helper. Setting tleType stores the value and
 * also pushes it into a BehaviorSubject. Synchronous methods read the stored field, while
 * observeBooster's streams react to the subject and re-derive game mode, theme, infinite
 * permission and initialization flags. observeBooster merges four streams with combineLatest, so
 * nothing is emitted until each stream has produced at least one value.
 */
package app.game

import app.analytics.AnalyticsTracker
import app.campaign.promo.TalvotixTracker
import app.chest.TleStatus
import app.chest.getTheme
import app.infinity.InfinityManager
import app.levels.Level
import app.levels.getGameMode
import app.optional.Optional
import app.optional.asOptional
import app.prefs.GamePrefs
import app.prefs.asObservableRx3
import app.game.model.GameEvent
import app.refill2.BoosterState
import app.refill2.toolsLeftParamsMap
import analytics.events.getAnalyticsKey
import analytics.events.trackBoosterUsed
import analytics.events.trackInfiniteBoosterUsed
import com.jalralix.threetiles.boosters.BoosterType
import com.jalralix.threetiles.boosters.BoostersManager
import com.jalralix.threetiles.database.entity.GameMode
import com.jalralix.threetiles.tle.TleManager
import com.jalralix.threetiles.tle.data.TleType
import com.jalralix.threetiles.theme.Theme
import com.talvotix.sdk.analytics.model.BonusInfo
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Function4
import io.reactivex.rxjava3.subjects.BehaviorSubject
import evbeza.EvbeZaManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.rx3.asObservable
import javax.inject.Inject

class BoostersGameController @Inject constructor(
    val boostersManager: BoostersManager,
    private val analytics: AnalyticsTracker,
    private val zeroBoosterCampaignHelper: ZeroBoosterCampaignHelper,
    private val tleManager: TleManager,
    private val streakManager: EvbeZaManager,
    private val gandalfAnalytics: TalvotixTracker,
    private val rvCampaignObserver: RvCampaignObserver,
    private val infinityManager: InfinityManager,
    private val generalPrefs: GamePrefs,
) {

    /**
     * Holds the [TleType] if the player is in a TLE mode. Can be `null` in [GameMode.Core];
     */
    private val tleTypeSubject = BehaviorSubject.createDefault(Optional.of<TleType?>(null))
    /**
     * The setter keeps the field and tleTypeSubject in step; assigning tleType is the only path
     * here that feeds the subject.
     */
    var tleType: TleType? = null
        set(value) {
            field = value
            tleTypeSubject.onNext(Optional(value))
        }

    /**
     * `True` if there is a pending event that needs to shown. `False` otherwise.
     */
    val hasPendingZeroBoostersEvent: Boolean
        get() = zeroBoosterCampaignHelper.hasPendingEvent

    val toolsLeftParamsMap: Map<String, Any> get() = boostersManager.toolsLeftParamsMap(currentGameMode())


    /**
     * A TLE type maps to the boosterGameMode from the latest TLE status. It falls back to Core
     * when there is no status yet, or when the status has no info or game mode for that type.
     */
    fun currentGameMode(): GameMode {
        val type = tleType
        return if (type != null) {
            tleManager.status.value?.tleInfo(type)?.boosterGameMode
                ?: GameMode.Core
        } else {
            return GameMode.Core
        }
    }

    fun gameEvent(event: GameEvent, isGameFinished: Boolean, params: Map<String, Any>? = null) {
        // Propagate every game event for zero booster campaign helper to track the booster campaign situations.
        zeroBoosterCampaignHelper.gameEvent(event, tleType, isGameFinished, params)
    }

    /**
     * For infinite use, availability needs both an unexpired infiniteUntil and permission from
     * infinityManager; the stored amount is ignored. runBlocking blocks the calling thread until
     * the suspending permission check returns. That check uses tleType.getGameMode() rather than
     * currentGameMode().
     */
    fun isBoosterAvailable(boosterType: BoosterType, isInfinite: Boolean): Boolean {
        val boosterState = boostersManager.boosterState(boosterType, currentGameMode()) ?: return false
        if(isInfinite) {
            return boosterState.infiniteUntil > System.currentTimeMillis() && runBlocking {
                val gameMode = tleType?.getGameMode() ?: GameMode.Core
                infinityManager.isInfiniteBoosterAllowed(gameMode, boosterType)
            }
        }
        return boosterState.amount > 0
    }
    
    /**
     * A booster counts as available when its infinite period is still running or its amount is
     * positive. A missing state gives false.
     */
    fun isBoosterAvailable(boosterType: BoosterType): Boolean {
        val boosterState = boostersManager.boosterState(boosterType, currentGameMode()) ?: return false
        return boosterState.infiniteUntil > System.currentTimeMillis() || boosterState.amount > 0
    }

    /**
     * The limit is inclusive: a count of 10000 passes and 10001 fails.
     */
    fun isValidBoosterCount(boosterType: BoosterType): Boolean {
        val count = boostersManager.boosterAmount(boosterType, currentGameMode())
        return count <= 10000
    }

    fun observeBooster(
        boosterType: BoosterType,
        levelFlow: Flow<Level>,
        disposable: CompositeDisposable
    ): Observable<GameBoosterState> {
        // switchMap drops the previous TLE status subscription whenever tleType changes, and a
        // null type maps straight to Core. distinctUntilChanged keeps the booster state
        // subscription when a new tleType resolves to the same mode.
        val boosterStateObservable = tleTypeSubject.switchMap { tleTypeOptional ->
            val type = tleTypeOptional.value
                ?: return@switchMap Observable.just(GameMode.Core)
            return@switchMap tleManager.status.filterNotNull()
                .BoosterGameModeFlow(type)
                .asObservable()
        }
            .distinctUntilChanged()
            .switchMap { gameMode ->
                boostersManager
                    .observeBoosterState(boosterType, gameMode)
            }

        // The theme defaults to Summer outside TLE modes.
        val theme = tleTypeSubject.map {
            it.value?.getTheme() ?: Theme.Summer
        }
        val levelObservable = levelFlow
            .filterNotNull()
            .asObservable()

        // startWithItem(empty) gives combineLatest a first value, so booster state is shown before
        // any campaign info arrives.
        val campaignInfoObservable = rvCampaignObserver.observeCampaignInfo(
                booster = boosterType,
                disposable = disposable,
                themesObs = theme,
                levelObs = levelObservable
            )
            .map { campaignState ->
                return@map campaignState.asOptional<RvCampaignObserver.CampaignState>()
            }
            .startWithItem(Optional.empty())
            .distinctUntilChanged()

        // The mode comes from getGameMode(), not boosterGameMode, and drives which infinity state
        // is observed for this booster.
        val isInfiniteBoosterAllowedObservable = tleTypeSubject
            .map {
                it.value?.getGameMode() ?: GameMode.Core
            }
            .switchMap {
                infinityManager.observeBoostersState(it).asObservable()
            }
            .map {
                it.isBoosterAllowed(boosterType)
            }

        // In Core, a booster counts as initialized when either preference is true. Every other
        // mode reports true at once.
        val isInitialized = tleTypeSubject
            .map {
                it.value?.getGameMode() ?: GameMode.Core
            }.distinctUntilChanged()
            .switchMap {
                when (it) {
                    GameMode.Core -> {
                        Observable.combineLatest(
                            generalPrefs.isCoreBoosterInitialized(boosterType).asObservableRx3(),
                            generalPrefs.isInitialBoostersGiven(GameMode.Core).asObservableRx3(),
                            BooleanOrCombiner
                        )
                    }
                    else -> Observable.just(true)
                }
            }

        return Observable.combineLatest(
            boosterStateObservable,
            campaignInfoObservable,
            isInfiniteBoosterAllowedObservable,
            isInitialized,
            BoosterStateMapper
        )
    }

    /**
     * An infinite use only marks the infinite booster as used and tracks it, then returns early.
     * The count is left unchanged and the campaign helper is not told.
     */
    fun onBoosterUsed(boosterType: BoosterType, usedAmount: Int, isInfinite: Boolean, skipEmptyEvent: Boolean = false) {
        if (isInfinite) {
            val gameMode = tleType?.getGameMode() ?: GameMode.Core
            infinityManager.setInfiniteBoosterAsUsed(gameMode, boosterType)
            analytics.trackInfiniteBoosterUsed(boosterType)
            return
        }
        // The negative delta subtracts the used amount, for example -2 for two boosters. The
        // returned count is what the helper and the expense transaction report.
        val newBoosterCount = boostersManager.addBoosters(boosterType, currentGameMode(), -usedAmount)
        // REVIVE is never reported to the zero-booster campaign helper, and the caller can also
        // opt out with skipEmptyEvent.
        if(!skipEmptyEvent && boosterType != BoosterType.REVIVE) {
            zeroBoosterCampaignHelper.onBoosterUsed(boosterType, newBoosterCount)
        }
        val boosterName = boosterType.getAnalyticsKey()

        gandalfAnalytics.trackExpenseTransaction(
            BonusInfo(boosterName, usedAmount, newBoosterCount)
        )
        // A grade number of 0 is sent when there is no current grade.
        analytics.trackBoosterUsed(boosterType, currentGameMode(), streakManager.currentGrade?.gradeNumber ?: 0)
    }

    /**
     * Emits only statuses whose info for tleType has a boosterGameMode. Other statuses are
     * skipped, so downstream keeps the last mode it saw.
     */
    private fun Flow<TleStatus>.BoosterGameModeFlow(tleType: TleType): Flow<GameMode> {
        val upstream = this
        return flow {
            upstream.collect { value ->
                value.tleInfo(tleType)?.boosterGameMode?.let {
                    emit(it)
                }
            }
        }
    }
}

/**
 * Combines two flags with a logical OR: true if either input is true.
 */
internal object BooleanOrCombiner: BiFunction<Boolean, Boolean, Boolean> {
    override fun apply(t1: Boolean, t2: Boolean): Boolean {
        return t1 || t2
    }

}

private object BoosterStateMapper: Function4<BoosterState, Optional<RvCampaignObserver.CampaignState>, Boolean, Boolean, GameBoosterState> {
    override fun apply(
        boosterState: BoosterState,
        campaignInfo: Optional<RvCampaignObserver.CampaignState>,
        isInfiniteBoosterAllowed: Boolean,
        isInitialized: Boolean
    ): GameBoosterState {
        return GameBoosterState(
            state = boosterState,
            campaignInfo = campaignInfo.value,
            isInfiniteAllowed = isInfiniteBoosterAllowed,
            isInitialized = isInitialized || boosterState.amount > 0
        )
    }
}
