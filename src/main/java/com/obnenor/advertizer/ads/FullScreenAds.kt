/*
 * Base for interstitial and rewarded ads that keeps at most one pending show request and tells its
 * callback when that request is cancelled or replaced. requestShow first cancels whatever request
 * is current with cause NEW_REQUEST, then stores the new callback. This class never sets
 * hasRequest to true or assigns requestDisposable, yet cancel relies on both. cancel notifies the
 * callback only while hasRequest is true, but it always disposes the pending work and drops the
 * callback.
 */
package com.obnenor.advertizer.ads

import android.app.ActivityManager
import androidx.annotation.CallSuper
import com.obnenor.advertizer.Advertizer
import s.a.a0.b_2

abstract class FullScreenAds(impressionListener: ImpressionListener, revenueListener: RevenueListener) :
    BaseAds(impressionListener, revenueListener) {

    var hasRequest = false
    var requestDisposable: b_2? = null
    var request: FullScreenAds.RequestCallback? = null

    enum class Type(val shortName: String) {
        INTERSTITIAL("inter"),
        REWARDED("reward")
    }

    /**
     * Override this property to determine the type of ad
     */
    abstract val adType: Type

    /**
     * With no cause the callback receives MANUAL. If hasRequest is false, onCanceled is skipped
     * but disposeRequest still runs.
     */
    fun cancel(cause: Advertizer.CancelCause? = null) {
        if (hasRequest) {
            hasRequest = false
            request?.onCanceled(cause ?: Advertizer.CancelCause.MANUAL)
        }
        disposeRequest()
    }

    @CallSuper
    open fun disposeRequest() {
        requestDisposable?.dispose()
        request = null
    }

    @CallSuper
    open fun requestShow(request: FullScreenAds.RequestCallback) {
        // Cancelling before storing means the old callback gets onCanceled(NEW_REQUEST) and
        // disposeRequest clears the old reference; storing first would null out the new request.
        cancel(Advertizer.CancelCause.NEW_REQUEST)
        this.request = request
    }

    @CallSuper
    override fun release() {
        super.release()
    }

    val isAppForeground: Boolean
        get() {
            // getMyMemoryState fills this object for the calling process; both foreground and
            // visible importance count as in the foreground.
            val appProcessInfo = ActivityManager.RunningAppProcessInfo()
            ActivityManager.getMyMemoryState(appProcessInfo)
            return appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND ||
                    appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE
        }

    /**
     * Each hook has an empty default, so callers override only the events they need; timeOutSec
     * and placement are null when not given.
     */
    open class RequestCallback(
        val timeOutSec: Long? = null,
        val placement: String? = null
    ) {
        open fun onReady(isPreloaded: Boolean, showAction: Runnable? = null) {
        }

        open fun onError(error: Advertizer.Error) {
        }

        open fun onAddToQueue() {
        }

        open fun onStartShow() {
        }

        open fun onClick() {
        }

        open fun onCompleteShown() {
        }

        open fun onClosed(completed: Boolean) {
        }

        open fun onCanceled(cause: Advertizer.CancelCause) {
        }
    }
}
