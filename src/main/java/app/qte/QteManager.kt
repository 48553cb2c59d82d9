/*
 * Moves one QTE through its states and publishes how it looks through status. Each new resumed
 * value or event category restarts a delay whose end goes to QteVisibleConsumer if the state is
 * still Idle. updateState(Visible) then loads campaign info off the main thread, and show starts
 * the countdown. A tap with an event result presents the campaign and sits in WaitingRv; dismiss
 * returns to Idle, and destroy ends all subscriptions.
 */
package app.qte

import analytics.events.trackQteShown
import analytics.events.trackQteTapped
import app.analytics.AnalyticsTracker
import app.optional.Optional
import com.jalralix.threetiles.debug.DebugPreferences
import com.jalralix.threetiles.gandalf.GandalfManager
import com.jalralix.threetiles.tle.data.TleType
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * The in-game QTE of one game screen: shown a while after the game resumes, hidden again when its
 * time runs out or once it is tapped.
 */
class QteManager @Inject constructor(
    val gandalfManager: GandalfManager,
    private val analytics: AnalyticsTracker,
    private val debugPrefs: DebugPreferences,
) {

    /**
     * Only updateState and dismiss change state; the delayed show passes only in Idle, and taps
     * count only in Visible.
     */
    enum class State { Idle, Visible, Invisible, WaitingRv }

    var state: State = State.Idle
        private set

    var tleType: TleType? = null
        private set

    private val timer = IntervalTimer()
    private val isResumed = BehaviorSubject.createDefault(false)
    private val tleTypes = BehaviorSubject.createDefault(Optional.empty<TleType>())
    /**
     * An RxJava 3 subject, unlike the RxJava 2 inputs; as a BehaviorSubject it hands the latest
     * status to each new observer.
     */
    private val status =
        io.reactivex.rxjava3.subjects.BehaviorSubject.createDefault(QteStatus(isVisible = false))
    private val disposables = CompositeDisposable()
    private var campaignInfo: QteCampaignInfo? = null

    init {
        timer.endListener = { QteVisibilityAction(this, 0).invoke() }

        // switchMap drops a pending delay on every combined emission, so a pause or a new category
        // starts the full delay again.
        Observable.combineLatest(
            isResumed,
            tleTypes.distinctUntilChanged(TleTypeCategoryPredicate),
            EnabledCombiner
        )
            .switchMap { enabled ->
                if (enabled) Observable.timer(showDelay(), TimeUnit.MILLISECONDS).map { true }
                else Observable.empty()
            }
            .filter { state == State.Idle }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(QteVisibleConsumer(this))
            .addTo(disposables)

        // Back from the rewarded video the QTE opened.
        isResumed
            .filter(NotNullBooleanPredicate)
            .filter(QteWaitingPredicate(this))
            .subscribe { dismiss() }
            .addTo(disposables)
    }

    fun observeStatus(): io.reactivex.rxjava3.core.Observable<QteStatus> = status.hide()

    fun setTleType(tleType: TleType?) {
        this.tleType = tleType
        // Optional lets the subject carry a null type; types of one category, by
        // TleTypeCategoryPredicate, do not restart the delay.
        tleTypes.onNext(Optional(tleType))
    }

    fun setResumed(isResumed: Boolean) {
        // The timer is paused or resumed before publishing, so a visible QTE's status carries the
        // updated time and progress.
        if (isResumed) timer.resume() else timer.pause()
        if (state == State.Visible) publishVisible(isPaused = !isResumed)
        this.isResumed.onNext(isResumed)
    }

    fun updateState(newState: State) {
        state = newState
        when (newState) {
            State.Visible -> {
                // When the lookup gives no EventResult, the info holds null and a tap only
                // dismisses; an error dismisses at once.
                Single.fromCallable { QteCampaignInfo(QteVisibilityAction(this, 1).invoke() as? app.campaign.promo.EventResult) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ info -> show(info) }, { dismiss() })
                    .addTo(disposables)
            }
            State.Invisible -> {
                status.onNext(QteStatus(isVisible = false))
                timer.start(HIDE_TIME)
            }
            State.WaitingRv -> {
                timer.cancel()
                status.onNext(QteStatus(isVisible = false))
            }
            State.Idle -> Unit
        }
    }

    fun qteClicked() {
        // Taps before the campaign info arrives, or in any other state, are ignored.
        if (state != State.Visible) return
        val info = campaignInfo ?: return
        analytics.trackQteTapped(info)
        val eventResult = info.eventResult
        if (eventResult != null) {
            updateState(State.WaitingRv)
            gandalfManager.presentCampaign(eventResult)
        } else {
            dismiss()
        }
    }

    fun dismiss() {
        timer.cancel()
        campaignInfo = null
        state = State.Idle
        status.onNext(QteStatus(isVisible = false))
    }

    fun destroy() {
        timer.cancel()
        disposables.dispose()
    }

    private fun show(info: QteCampaignInfo) {
        // The state may have changed while the info loaded; then the result is dropped.
        if (state != State.Visible) return
        campaignInfo = info
        analytics.trackQteShown(info)
        timer.start(SHOW_TIME)
        // A QTE loaded while the game is paused holds its countdown until setResumed(true).
        if (isResumed.value != true) timer.pause()
        publishVisible(isPaused = isResumed.value != true)
    }

    private fun publishVisible(isPaused: Boolean) {
        // timeProgress is currentInterval over initialInterval, e.g. 4000 of 10000 gives 0.4; a
        // zero interval gives 1 instead of dividing by zero.
        val interval = timer.initialInterval
        status.onNext(
            QteStatus(
                isVisible = true,
                isPaused = isPaused,
                showTime = timer.currentInterval,
                timeProgress = if (interval > 0) timer.currentInterval.toFloat() / interval else 1f,
                campaignInfo = campaignInfo
            )
        )
    }

    /**
     * The debug flag cuts the 60 s delay to 3 s.
     */
    private fun showDelay(): Long = if (debugPrefs.qteDelay3s.get()) 3_000L else SHOW_DELAY

    private companion object {
        const val SHOW_DELAY = 60_000L
        const val SHOW_TIME = 10_000L
        const val HIDE_TIME = 250L
    }
}
