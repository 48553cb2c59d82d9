package com.obnenor.advertizer.ads.loader

import com.obnenor.advertizer.common.AdsError
import com.obnenor.advertizer.common.getMapAdsError
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import kotlin.coroutines.resume
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import timber.log.Timber

/**
 * Abstract loader for a single ad unit.
 *
 * When [isBidFloor] is false, [load] simply awaits the SDK result.
 * When [isBidFloor] is true, [load] is bounded by [timeoutSeconds], and [skipReason]
 * reports whether [maxCalls] or [maxFailedAttempts] has been reached
 * (a value of -1 disables the respective limit).
 *
 * Subclasses trigger the SDK request in [startLoad] and report results through
 * [handleLoaded] / [handleLoadFailed], which resume the pending [load].
 */
abstract class AdUnitLoader(
    val adUnitId: String,
    var isBidFloor: Boolean,
    var timeoutSeconds: Int,
    var maxCalls: Int,
    var maxFailedAttempts: Int,
    val listener: AdUnitLoader.Listener?
) {

    interface Listener {
        fun onDisplayed(loader: AdUnitLoader, ad: MaxAd)
        fun onHidden(loader: AdUnitLoader, ad: MaxAd)
        fun onClicked(loader: AdUnitLoader, ad: MaxAd)
        fun onLoadFailed(loader: AdUnitLoader, adUnitId: String, error: MaxError)
        fun onUserRewarded(loader: AdUnitLoader, ad: MaxAd, reward: MaxReward)
        fun onRevenuePaid(loader: AdUnitLoader, ad: MaxAd)
        fun onDisplayFailed(loader: AdUnitLoader, ad: MaxAd, error: MaxError)
    }

    var callCount: Int = 0
        private set
    var failCount: Int = 0
        private set

    abstract fun isReady(): Boolean
    abstract fun release()

    private var loadedAd: MaxAd? = null
    private var loadContinuation: CancellableContinuation<LoadResult>? = null

    // ──────────────────────── Load

    suspend fun load(): LoadResult {
        // Cleared first so an ad from a previous load is not reported after this one fails.
        loadedAd = null
        callCount++
        Timber.d("[Advertizer] [${getLogTag()}] [$adUnitId] load start (bidFloor=$isBidFloor, timeout=${timeoutSeconds}s, call=$callCount/$maxCalls, fails=$failCount/$maxFailedAttempts)")

        val result = if (!isBidFloor) {
            awaitLoad()
        } else {
            // withTimeoutOrNull yields null on timeout and cancels awaitLoad, whose cancellation
            // handler drops the continuation.
            withTimeoutOrNull(timeoutSeconds.toDuration(DurationUnit.SECONDS)) { awaitLoad() }
        }

        val finalResult = result ?: kotlin.run {
            Timber.d("[Advertizer] [${getLogTag()}] [$adUnitId] load timed out after ${timeoutSeconds}s")
            LoadResult.NoFill(AdsError.InternalTimeout)
        }

        // Timeouts count as failures too, so they advance toward maxFailedAttempts.
        if (finalResult is LoadResult.NoFill) {
            failCount++
        }
        // Cleared so a late SDK callback cannot resume a load that has already returned.
        loadContinuation = null
        return finalResult
    }

    private suspend fun awaitLoad(): LoadResult = suspendCancellableCoroutine { cont ->
        loadContinuation = cont
        cont.invokeOnCancellation { loadContinuation = null }
        // Started only after the continuation is stored, so a callback that arrives synchronously
        // still finds it.
        startLoad()
    }

    /** Called within [load] after [awaitLoad] is armed; the subclass starts the SDK request. */
    abstract fun startLoad()

    // ──────────────────────── Show

    fun clearLoadedAd() {
        loadedAd = null
    }

    fun getLoadedAd(): MaxAd? = loadedAd

    abstract fun show(placement: String?, impressionId: String)

    /** Counts a call that was served from an already loaded ad without going through [load]. */
    fun countCachedCall() {
        callCount++
        Timber.d("[Advertizer] [${getLogTag()}] [$adUnitId] cached ad served (call=$callCount/$maxCalls, fails=$failCount/$maxFailedAttempts)")
    }

    // ──────────────────────── Configuration

    fun update(isBidFloor: Boolean, timeoutSeconds: Int, maxCalls: Int, maxFailedAttempts: Int) {
        // Counters are kept, so a new limit below the current counts takes effect on the next
        // skipReason.
        this.isBidFloor = isBidFloor
        this.timeoutSeconds = timeoutSeconds
        this.maxCalls = maxCalls
        this.maxFailedAttempts = maxFailedAttempts
    }

    abstract fun getLogTag(): String
    fun resetCounters() {
        Timber.d("[Advertizer] [${getLogTag()}] [$adUnitId] reset counters (was calls=$callCount, fails=$failCount)")
        callCount = 0
        failCount = 0
    }

    /** Non-null when this loader should be skipped by the auctioneer; null when it should participate. */
    fun skipReason(): String? =
        if (!isBidFloor) null
        else when {
            // After three calls with maxCalls = 3, callCount is 3 and the loader is skipped; the
            // call limit is checked before the failure limit.
            maxCalls != -1 && callCount >= maxCalls -> "max_calls reached"
            maxFailedAttempts != -1 && failCount >= maxFailedAttempts -> "max_attempts reached"
            else -> null
        }

    fun handleLoaded(ad: MaxAd) {
        if (ad.adUnitId == adUnitId) {
            Timber.d("[Advertizer] [${getLogTag()}] [$adUnitId] SDK loaded ad from network=${ad.networkName}")
            // Stored even when no load is waiting, so a fill that arrives after a timeout stays
            // available through getLoadedAd.
            loadedAd = ad
            // Taken and cleared before resuming, so a duplicate SDK callback cannot resume the
            // same load twice.
            val cont = loadContinuation
            loadContinuation = null
            if (cont != null && cont.isActive) {
                cont.resume(LoadResult.Filled(ad))
            }
        }
    }

    fun handleLoadFailed(failedAdUnitId: String, error: MaxError) {
        if (failedAdUnitId != this.adUnitId) {
            return
        }
        Timber.d("[Advertizer] [${getLogTag()}] [$adUnitId] SDK load failed — code=${error.code} message=${error.message}")
        // Notified even when no load is pending, such as after a timeout.
        listener?.onLoadFailed(this, failedAdUnitId, error)
        val cont = loadContinuation
        loadContinuation = null
        if (cont != null && cont.isActive) {
            cont.resume(LoadResult.NoFill(error.getMapAdsError()))
        }
    }
}
