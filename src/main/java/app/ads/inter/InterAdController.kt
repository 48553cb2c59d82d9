/*
 * Requests an interstitial from the ads manager and, depending on the campaign's splash type,
 * either runs the ad's show runnable at once or holds it and runs it later from a scheduled task.
 * The request callback records the queue time in lastShownTimeMillis, which onReady uses to
 * measure how long the wait has lasted. It stores the held runnable in detachedRunnable until
 * showAvailableInter runs and clears it. Outcomes are published to subscribers as failed, closed
 * and shown events and reported to analytics, along with a persisted count of watched
 * interstitials.
 */
package app.ads.inter

import analytics.events.trackInterWatched
import analytics.events.trackInterstitialShowed
import app.analytics.AnalyticsTracker
import app.campaign.promo.TalvotixTracker
import app.prefs.GamePrefs
import app.rx.toRxV3
import com.obnenor.advertizer.ads.FullscreenAd
import com.obnenor.advertizer.common.AdsCancel
import com.obnenor.advertizer.common.AdsError
import com.jalralix.threetiles.ads.AdsManager
import com.jalralix.threetiles.ads.inter.InterLoadingPopupController
import com.jalralix.threetiles.gandalf.CampaignEvent
import com.talvotix.sdk.model.Campaign
import com.talvotix.sdk.model.CampaignType
import com.talvotix.sdk.model.InterstitialCampaign
import com.talvotix.sdk.model.internal.LoaderSplash
import com.talvotix.sdk.model.internal.NoSplash
import com.talvotix.sdk.model.internal.PopupSplash
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.math.roundToLong
import io.reactivex.rxjava3.core.Observable

@Singleton
class InterAdController @Inject constructor(
    private val adsManager: AdsManager,
    private val gandalfAnalytics: TalvotixTracker,
    private val analytics: AnalyticsTracker,
    private val generalPrefs: GamePrefs
) {
    /**
     * Set when the request joins the queue; onReady measures elapsed seconds from it.
     */
    private var lastShownTimeMillis = 0L
    /**
     * Show runnable held between onReady and the delayed showAvailableInter call; null when
     * nothing is waiting.
     */
    private var detachedRunnable: Runnable? = null
    /**
     * Assigned from outside; every use is null-safe, so with no controller the splash UI is
     * skipped but a held ad is still shown.
     */
    var interLoadingPopupController: InterLoadingPopupController? = null

    private val failedEvents = io.reactivex.rxjava3.subjects.PublishSubject.create<CampaignEvent>()

    /**
     * hide() keeps subscribers from pushing events into the subject.
     */
    fun observeInterFailedEvent(): Observable<CampaignEvent> = failedEvents.hide()

    private val closedEvents = io.reactivex.rxjava3.subjects.PublishSubject.create<InterClosedParams>()

    fun observeInterClosedEvent(): Observable<InterClosedParams> = closedEvents.hide()

    private val shownEvents = io.reactivex.rxjava3.subjects.PublishSubject.create<Unit>()

    fun observeInterShownEvent(): Observable<Unit> = shownEvents

    /**
     * Ad status from the advertizer, converted to an RxJava 3 Observable.
     */
    val hasReadyAd: Observable<Boolean> =
        adsManager.advertizer.observeInterstitialAdStatus().toRxV3()

    fun showInter(event: CampaignEvent, campaign: InterstitialCampaign) {
        val splash = campaign.splash

        // Each splash type supplies its own time field, which is rounded to a whole number and
        // passed with the event key to the request callback.
        val time = when (splash) {
            is LoaderSplash -> splash.maxTime
            is PopupSplash -> splash.timeout
            is NoSplash -> splash.timeout
        }

        adsManager.advertizer.requestFullScreenAd(
            FullscreenAd.Type.INTERSTITIAL,
            object : FullscreenAd.RequestCallback(time.roundToLong(), event.key) {
                override fun onAddToQueue() {
                    // Marks the start of the wait that onReady's PopupSplash and LoaderSplash
                    // branches measure.
                    lastShownTimeMillis = System.currentTimeMillis()
                    if (splash is LoaderSplash) {
                        interLoadingPopupController?.show()
                    }
                }

                override fun onClick() {
                    gandalfAnalytics.trackInterstitialClick()
                }

                // A popup or loader splash holds the ad back and shows it after a delay;
                // otherwise the ad is shown right away.
                override fun onReady(isAvailable: Boolean, runnable: Runnable?) {
                    val currentTimeMillis = System.currentTimeMillis()
                    val secondsPassed = (currentTimeMillis - lastShownTimeMillis) / 1000.0
                    // The popup path is taken when it is forced, or when no ad is available and
                    // the wait exceeds maxWaitingTime, e.g. maxWaitingTime 5 with 6.2 s passed and
                    // no ad; otherwise a PopupSplash falls through to the immediate show below.
                    if (splash is PopupSplash &&
                        (splash.isForced || !isAvailable && secondsPassed > splash.maxWaitingTime)
                    ) {
                        detachedRunnable = runnable
                        interLoadingPopupController?.show()
                        io.reactivex.schedulers.Schedulers.io().scheduleDirect({
                            showAvailableInter()
                        }, (splash.time * 1000L).roundToLong(), TimeUnit.MILLISECONDS)

                    } else if (splash is LoaderSplash) {
                        detachedRunnable = runnable
                        val delayBeforeAutoShowPeriod = splash.minTime
                        // The loader stays up for at least minTime counted from queueing, e.g.
                        // minTime 3.0 with 1.2 s already passed gives 3000 - 1200 = 1800 ms.
                        val autoShowDelay = ((delayBeforeAutoShowPeriod * 1000L).roundToLong() -
                                (secondsPassed * 1000L).roundToLong().coerceAtLeast(0L))
                        io.reactivex.schedulers.Schedulers.io().scheduleDirect({
                            showAvailableInter()
                        }, autoShowDelay, TimeUnit.MILLISECONDS)
                    } else {
                        // A null runnable shows nothing and emits no shown event.
                        runnable?.let {
                            AdsManager.timber().d("Show inter")
                            it.run()
                            shownEvents.onNext(Unit)
                        }
                    }
                }

                override fun onCompleteShown() {
                    analytics.trackInterstitialShowed(event)
                    val watchedInters = generalPrefs.watchedInters
                    // The counter is incremented and saved before reporting, so the reported value
                    // includes this ad.
                    val count = watchedInters.get() + 1
                    watchedInters.set(count)
                    analytics.trackInterWatched(count)
                }

                override fun onClosed(completed: Boolean) {
                    // Fires whether or not the ad was completed.
                    closedEvents.onNext(InterClosedParams(event, campaign))
                }

                override fun onCanceled(cause: AdsCancel) {
                    // Only the loader splash opens the popup in onAddToQueue, so only it is hidden
                    // here.
                    if (splash is LoaderSplash) {
                        interLoadingPopupController?.hide()
                    }

                    gandalfAnalytics.trackImpressionFail(CampaignType.INTERSTITIAL, cause.message)
                }

                override fun onError(error: AdsError) {
                    if (splash is LoaderSplash) {
                        interLoadingPopupController?.hide()
                    }

                    gandalfAnalytics.trackImpressionFail(CampaignType.INTERSTITIAL, error.message)
                    // Unlike onCanceled, errors are also pushed to failed-event subscribers.
                    failedEvents.onNext(event)
                }
            })
    }

    private fun showAvailableInter() {
        // Runs on an io scheduler thread and hides the popup or loader before the held ad is
        // shown.
        interLoadingPopupController?.hide()
        detachedRunnable?.let {
            AdsManager.timber().d("Show inter")
            it.run()
            shownEvents.onNext(Unit)
        }
        // Cleared so a later call cannot run the same runnable twice.
        detachedRunnable = null
    }

    /**
     * Payload of closed events: the triggering event and its campaign.
     */
    data class InterClosedParams(
        val event: CampaignEvent,
        val campaign: Campaign
    )
}
