/*
 * Keeps one replayable campaign state for each campaign event key and loads it from the campaign
 * manager when a level changes, a booster runs out, or a reward or purchase is tracked. The
 * booster-level observeCampaignInfo sets up these triggers, and each of them ends in refresh or
 * refreshIfNull. refresh launches a coroutine in the app scope and pushes the result into the
 * shared map of BehaviorSubjects. The returned stream follows the current theme's TLE type and
 * switches to that event's subject, so subscribers see whatever state the triggers last loaded.
 */
package app.game

import androidx.annotation.MainThread
import app.ixnodor.BoosterRvLimitManager
import app.ixnodor.addBoosterRvLimits
import app.ixnodor.emptyEventParams
import app.campaign.promo.TalvotixTracker
import app.chest.asTleInfoSequence
import app.chest.getTleType
import app.levels.Level
import app.levels.getGameMode
import app.optional.asOptional
import appscope.AppScope
import com.jalralix.threetiles.boosters.BoosterType
import com.jalralix.threetiles.boosters.BoostersManager
import com.jalralix.threetiles.gandalf.CampaignEvent
import com.jalralix.threetiles.gandalf.GandalfManager
import com.jalralix.threetiles.theme.Theme
import com.jalralix.threetiles.tle.TleManager
import com.talvotix.sdk.model.Campaign
import com.talvotix.sdk.model.CampaignType
import javax.inject.Inject
import kotlinx.coroutines.launch
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.BehaviorSubject

class RvCampaignObserver @Inject constructor(
    val gandalfManager: GandalfManager,
    val boostersManager: BoostersManager,
    val gandalfAnalytics: TalvotixTracker,
    val tleManager: TleManager,
    val boosterRvLimitManager: BoosterRvLimitManager,
    val appScope: AppScope
) {

    /**
     * Snapshot for one event: campaign is null when no campaign came back, and isNoUi can be true
     * only when isRv is true.
     */
    class CampaignState(
        val campaign: Campaign?,
        val event: CampaignEvent,
        val isRv: Boolean,
        val isNoUi: Boolean
    )

    /**
     * Keyed by CampaignEvent.key. A subject is created on the first refresh or observation and is
     * never removed here. A null value means nothing has been emitted for that key yet.
     */
    private val eventStates = HashMap<String,BehaviorSubject<CampaignState>>()

    fun observeCampaignInfo(
        booster:BoosterType,
        disposable:CompositeDisposable,
        themesObs: Observable<Theme>,
        levelObs: Observable<Level>? = null
    ): Observable<CampaignState> {

        /**
         * Each booster maps to one event builder, which later yields either the core event or the
         * event for a given TLE type.
         */
        val builder = when (booster) {
            BoosterType.UNDO ->CampaignEvent.UNDO_BUTTON_TAPPED
            BoosterType.HINT ->CampaignEvent.HINT_BUTTON_TAPPED
            BoosterType.SHUFFLE ->CampaignEvent.SHUFFLE_BUTTON_TAPPED
            BoosterType.EXTRA_CELL ->CampaignEvent.ADD_CELL_TAPPED
            BoosterType.REVIVE ->CampaignEvent.REVIVE_BUTTON_TAPPED
        }

        /**
         * With a level stream, each new level id triggers an unconditional refresh for the TLE
         * type of that level's season, and repeats of the same id are dropped.
         */
        if (levelObs != null) {
            levelObs
                .distinctUntilChanged {
                    it.id
                }
                .subscribe {
                    val type = it.season.getTleType()
                    val event = builder.forTle(type)
                    refresh(event)
                }
                .addTo(disposable)
        }
        /**
         * Without levels, a request is made only when the booster amount for the current theme and
         * game mode goes from positive to zero or below. For example, amounts 2, 1, 0, 0 emit once
         * at the first 0, and refreshIfNull skips that request if the key already holds a state.
         */
        if (levelObs == null) {
            themesObs
                .map {
                    it to it.getGameMode()
                }
                .distinctUntilChanged()
                .switchMap {
                    val theme = it.first
                    boostersManager
                        .observeBoosterState(booster, it.second)
                        .map {
                            it.amount <= 0
                        }
                        .distinctUntilChanged()
                        .filter {
                            it
                        }
                        .map {
                            val type = theme.getTleType()
                            val event = builder.forTle(type)
                            event
                        }
                }
                .distinctUntilChanged()
                .subscribe {
                    refreshIfNull(it)
                }
                .addTo(disposable)
        }


        // After a reward or purchase, reload only the states that were already loaded
        Observable.merge(
            gandalfAnalytics.rewardTracked,
            gandalfAnalytics.purchaseTracked
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                run {
                    val event = builder.forCore()
                    if (eventStates[event.key]?.value != null) {
                        refresh(event)
                    }
                }
                // Besides the core event, each TLE entry with a non-null level has its event
                // rechecked. A null status skips this part.
                tleManager.status.value?.asTleInfoSequence()
                    ?.filter {
                        it.tleLevel!=null
                    }
                    ?.forEach {
                        val event = builder.forTle(it.type)
                        if (eventStates[event.key]?.value != null) {
                            refresh(event)
                        }
                    }
            }
            .addTo(disposable)

        /**
         * Subscribers get the subject for the current theme's TLE type. A BehaviorSubject replays
         * the last loaded state at once, and later refreshes arrive as they finish.
         */
        return themesObs
            .map {
                it.getTleType().asOptional()
            }
            .distinctUntilChanged()
            .switchMap {
                val event = builder.forTle(it.value)
                observeCampaignInfo(event)
            }
    }


    @MainThread
    fun refresh(event: CampaignEvent) {
        // The call returns before the request completes, and the subject gets its value only after
        // the response, so a refreshIfNull made in between still sees null.
        appScope.launch {
            timber.log.Timber.d("Refresh campaign for event $event")
            val stateSubject = eventStates.getOrPut(event.key) {
                BehaviorSubject.create()
            }
            // Booster RV limit parameters are added only for events the limit manager supports;
            // otherwise the request is sent with no params.
            val params = if (boosterRvLimitManager.isEventSupported(event)) {
                emptyEventParams().addBoosterRvLimits(boosterRvLimitManager, event)
            } else {
                null
            }
            // A null response still emits a state, with a null campaign and isRv false, so
            // observers learn that nothing is available.
            val response = gandalfManager.requestCampaignSilently(event, params = params?.toMutableMap())
            val rv = response?.campaign?.type == CampaignType.REWARDED_VIDEO
            // The no-UI creative check runs only for rewarded-video campaigns.
            val noUi = rv && gandalfManager.isNoUiCreative(response.campaign)
            stateSubject.onNext(
                CampaignState(
                    response?.campaign,
                    event,
                    rv,
                    noUi
                )
            )
        }
    }

    @MainThread
    fun refreshIfNull(event: CampaignEvent) {
        // Returns early only when a state was already emitted for the key; a missing or
        // still-empty subject leads to a request.
        if (eventStates[event.key]?.value != null) {
            return
        }
        refresh(event)
    }

    @MainThread
    fun observeCampaignInfo(event: CampaignEvent): Observable<CampaignState> {
        // Creates the subject without requesting anything, so the stream stays silent until some
        // refresh for this key completes.
        return eventStates.getOrPut(event.key) {
            BehaviorSubject.create()
        }
    }

}
