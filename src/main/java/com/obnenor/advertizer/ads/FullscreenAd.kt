/*
 * Drives one full-screen ad slot through request, timed load, retry and show, and acts as the
 * listener for the mediation SDK's callbacks. A caller passes a RequestCallback to requestShow,
 * which cancels any earlier request and then either reports an ad that is already loaded or starts
 * a load with a timeout. onAdLoaded, onAdLoadFailed and the timeout all settle the
 * hasPendingRequest flag. Failures and closed ads schedule a background reload on a main-looper
 * Handler with a growing delay. Loads, display failures and hides push the current readiness into
 * the shared subject, while subclasses supply the actual load, show and readiness logic.
 */
package com.obnenor.advertizer.ads

import android.app.Activity
import android.app.ActivityManager
import android.os.Handler

import androidx.annotation.CallSuper

import com.obnenor.advertizer.common.AdsCancel
import com.obnenor.advertizer.common.AdsError
import com.obnenor.advertizer.common.mapAdsError
import com.obnenor.advertizer.debug.LoadingEventTracker
import com.obnenor.advertizer.debug.RequestSource
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError

import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

import kotlin.math.min

import io.reactivex.disposables.Disposable

import io.reactivex.rxkotlin.subscribeBy

import io.reactivex.subjects.BehaviorSubject

@Suppress("MemberVisibilityCanBePrivate", "unused")
abstract class FullscreenAd(
    val activity: Activity,
    private val adReadySubject: BehaviorSubject<Boolean>,
    impressionListener: ImpressionListener,
    revenueListener: RevenueListener,
    private val loadingTracker: LoadingEventTracker,

    ) : BaseAds(impressionListener, revenueListener), MaxAdListener {
    /** default ad request timeout */
    abstract val defaultTimeoutSec: Long
    abstract val adType: Type
    abstract val isEnabled: Boolean

    abstract val isCompleted: Boolean
    abstract val isAdReady: Boolean

    // precache
    private val messageHandler = Handler(activity.mainLooper)
    /**
     * Counts precache attempts since the last successful load or new request, and sets the backoff
     * exponent in preCacheAd.
     */
    private var precacheAttempts = 0
    private var requestDisposable: Disposable? = null
    var isReleased = false
        private set

    var request: RequestCallback? = null
    /**
     * True only while a caller's request is waiting for a load result. A load that finishes while
     * it is false only updates readiness and does not notify the caller.
     */
    var hasPendingRequest = false

    abstract fun loadAdInstance()

    abstract fun showAdInstance(placement: String?, impressionId: String)

    /**
     * @param isPreloaded is ad was preloaded
     */
    abstract fun onAdInstanceReady(isPreloaded: Boolean)

    private fun loadAd(source: RequestSource, isPrecache: Boolean) {
        timber.log.Timber.Forest.d("[Advertizer] [$adType] loadAd() precache=$isPrecache")
        // Background precache loads are tracked without a placement, while requested loads pass
        // the caller's placement.
        loadingTracker.trackStart(source, event = if (isPrecache) null else request?.placement)
        loadAdInstance()
    }

    private fun resetPrecacheAttempts() {
        precacheAttempts = 0
        // Passing null removes every posted callback, so a delayed precache load that is still
        // waiting is dropped.
        messageHandler.removeCallbacksAndMessages(null)
    }

    private fun startAdRequest() {
        timber.log.Timber.Forest.d("[Advertizer] [$adType] startAdRequest()")
        // A per-request timeout takes priority over the default, so timeOutSec 10 fails the
        // request after 10 s whatever defaultTimeoutSec is.
        val timeoutSec = request?.timeOutSec ?: defaultTimeoutSec
        hasPendingRequest = true
        // Disposing the previous subscription first stops an older timeout from failing the new
        // request.
        requestDisposable?.dispose()
        // The Completable never completes by itself. It only starts loadAd and is then either
        // disposed by onAdLoaded or onRequestFailed, or errors with TimeoutException after
        // timeoutSec, which is reported as a load failure.
        requestDisposable = io.reactivex.Completable.create { loadAd(RequestSource.EVENT, isPrecache = false) }
            .timeout(timeoutSec, TimeUnit.SECONDS)
            .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribeBy(onError = {
                if (it is TimeoutException) {
                    timber.log.Timber.Forest.e("[Advertizer] [$adType] Timeout: failed to load ad for $timeoutSec seconds.")
                } else {
                    timber.log.Timber.Forest.e(it, "[Advertizer] [$adType] Failed to load ad.")
                }
                onRequestFailed(AdsError.fromThrowable(it), false)
            })
    }

    @CallSuper
    open fun onNewRequest() {
        // A new request clears the backoff and any scheduled precache, so a delayed load does not
        // overlap the direct one.
        resetPrecacheAttempts()
        request?.onAddToQueue()
        // An ad that is already cached is reported as preloaded, and no new load starts.
        if (isAdReady) onAdInstanceReady(isPreloaded = true)
        else startAdRequest()
    }

    fun showAd(isPreloaded: Boolean) {
        timber.log.Timber.Forest.d("[Advertizer] [$adType] showAd() preloaded=$isPreloaded")
        try {
            // A fresh impression id is stored before each show so that subclasses can attach it to
            // impression data. Errors thrown while showing are only logged and never reach the
            // request.
            impressionId = generateImpressionId()
            showAdInstance(request?.placement, impressionId!!)
        } catch (ex: Exception) {
            timber.log.Timber.Forest.e(ex, "[Advertizer] [$adType] Error while showing ad instance.")
        }
    }

    fun cancel(cancelCause: AdsCancel? = null) {
        // onCanceled fires only for a request still waiting on a load, but disposeRequest drops
        // the callback reference in every case.
        if (hasPendingRequest) {
            hasPendingRequest = false
            request?.onCanceled(cancelCause ?: AdsCancel.MANUAL)
        }
        disposeRequest()
    }

    @CallSuper
    open fun disposeRequest() {
        requestDisposable?.dispose()
        request = null
        hasPendingRequest = false
    }

    @CallSuper
    override fun release() {
        super.release()
        // The pending request, if any, gets onCanceled(MANUAL), and scheduled precaches are
        // cleared. Subclasses can then check isReleased to ignore callbacks that arrive
        // afterwards.
        cancel(AdsCancel.MANUAL)
        resetPrecacheAttempts()
        isReleased = true
    }

    /**
     * Counts both foreground and visible process importance as foreground, and returns false for
     * every other level.
     */
    fun isAppForeground(): Boolean {
        val appProcessInfo = ActivityManager.RunningAppProcessInfo()
        ActivityManager.getMyMemoryState(appProcessInfo)
        return appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                || appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE
    }

    fun preCacheAd(source: RequestSource) {
        precacheAttempts++
        val timeout = Math.pow(2.0, min(6, precacheAttempts).toDouble()).toLong()
        val delayMs = TimeUnit.SECONDS.toMillis(timeout)
        timber.log.Timber.Forest.d("[Advertizer] [$adType] preCacheAd() delay=$delayMs")
        messageHandler.postDelayed({ loadAd(source, isPrecache = true) }, delayMs)
    }

    @CallSuper
    open fun requestShow(requestCallback: RequestCallback) {
        // The previous request is cancelled with NEW_REQUEST before the new callback is stored, so
        // only one request is tracked at a time.
        cancel(AdsCancel.NEW_REQUEST)
        request = requestCallback
        timber.log.Timber.Forest.d("[Advertizer] [$adType] requestShow()")
        // When ads are disabled, the callback stays stored but receives ADS_DISABLED, and no load
        // starts.
        if (!isEnabled) {
            request?.onCanceled(AdsCancel.ADS_DISABLED)
            return
        }
        onNewRequest()
    }

    @CallSuper
    open fun onRequestFailed(error: AdsError, isDisplayError: Boolean) {
        // Load failures reach only a request that is still pending. Display failures always reach
        // the current request, because hasPendingRequest was already cleared when the ad loaded.
        if (hasPendingRequest || isDisplayError) {
            hasPendingRequest = false
            requestDisposable?.dispose()
            request?.onError(error)
        }
        // Every failure schedules a backoff precache, whether or not a request was notified.
        preCacheAd(if (isDisplayError) RequestSource.DISPLAY_FAILED else RequestSource.LOAD_FAILED)
    }

    enum class Type(val shortName: String) {
        INTERSTITIAL("inter"),
        REWARDED("reward")
    }

    /**
     * Every hook is a no-op by default. A null timeOutSec falls back to defaultTimeoutSec, and
     * placement goes to the show call and to load tracking.
     */
    open class RequestCallback(
        val timeOutSec: Long? = null,
        val placement: String? = null
    ) {
        open fun onReady(isPreloaded: Boolean, showAction: Runnable? = null) {}
        open fun onError(error: AdsError) {}
        open fun onClick() {}
        open fun onClosed(completed: Boolean) {}
        open fun onStartShow() {}
        open fun onCompleteShown() {}
        open fun onCanceled(cause: AdsCancel) {}
        open fun onAddToQueue() {}
    }

    // region MaxAdListener

    override fun onAdLoaded(ad: MaxAd) {
        timber.log.Timber.Forest.d("[Advertizer] [$adType] onAdLoaded() ${ad.networkName}")
        loadingTracker.trackComplete()
        resetPrecacheAttempts()
        // Readiness is published on every load, even with no pending request, so observers also
        // see precached ads.
        adReadySubject.onNext(isAdReady)
        if (!hasPendingRequest) return
        hasPendingRequest = false
        requestDisposable?.dispose()
        onAdInstanceReady(false)
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        timber.log.Timber.Forest.e("[Advertizer] [$adType] onAdDisplayFailed() network=${ad.networkName} error=[${error.code}] ${error.message}")
        onRequestFailed(error.mapAdsError, true)
        adReadySubject.onNext(isAdReady)
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        timber.log.Timber.Forest.e("[Advertizer] [$adType] onAdLoadFailed() error=[${error.code}] ${error.message}")
        loadingTracker.trackError("${error.code}")
        onRequestFailed(error.mapAdsError, false)
    }

    override fun onAdDisplayed(ad: MaxAd) {
        timber.log.Timber.Forest.d("[Advertizer] [$adType] onAdDisplayed() ${ad.networkName}")
    }

    override fun onAdClicked(ad: MaxAd) {
        timber.log.Timber.Forest.d("[Advertizer] [$adType] onAdClicked() ${ad.networkName}")
        request?.onClick()
    }

    override fun onAdHidden(ad: MaxAd) {
        timber.log.Timber.Forest.d("[Advertizer] [$adType] onAdHidden() ${ad.networkName}")
        // The counter was reset when this ad loaded, so after a normal show the reload below
        // usually waits 2 s.
        request?.onClosed(isCompleted)
        adReadySubject.onNext(isAdReady)
        preCacheAd(RequestSource.AD_HIDDEN)
    }
    // endregion
}
