/*
 * Shows an HTML banner ad in a WebView and reports what happens to it as AdViewEvent values on a
 * shared flow. showAd stores the click tracking data, hides the view and loads the HTML, and the
 * bound AdWebViewClient then calls onLoaded, onError or onAdClicked. Atomic flags for showing,
 * loaded and destroyed, together with the last error code, are shared by these callbacks. They
 * allow AdShown once per showAd and allow ViewError once until removeAd. removeAd clears this
 * state for reuse, while destroyAd tears the WebView down on the main thread.
 */
package io.oblatec.internal.error

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import io.oblatec.internal.displaybanner.AdViewEvent
import io.oblatec.internal.skipreward.BaseWebView
import io.oblatec.internal.tracking2.Ad2
import io.oblatec.internal.tracking2.DisplayBannerTrackingData
import io.oblatec.internal.tracking2.HtmlAdContent
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference

@SuppressLint("ViewConstructor")
internal class BannerWebView(
    context: Context,
    private val mainThreadHandler: MainThreadHandler = MainThreadHandler.AndroidMainThreadHandler(),
    private val errorConfig: AdErrorMapper = AdErrorMapper(),
    private val bannerWebViewClient: AdWebViewClient = AdWebViewClient(),
    webViewSettings: WebViewSettingsBuilder = WebViewSettingsBuilder.DefaultWebViewSettingsBuilder(),
) : BaseWebView(context), AdView, AdWebViewListener {

    /**
     * With no buffer replay, events emitted while nothing collects are lost. The single extra slot
     * lets tryEmit queue one event for a slow collector; if that slot is full, tryEmit returns
     * false and the event is dropped.
     */
    private val mutableEvents = MutableSharedFlow<AdViewEvent>(replay = 0, extraBufferCapacity = 1)
    override val events = mutableEvents.asSharedFlow()
    override val view: View
        get() = this

    /**
     * Once this is non-zero, further ViewError and AdShown events are blocked until removeAd sets
     * it back to 0.
     */
    private val lastErrorCode = AtomicInteger(0)

    private val isDestroyed = AtomicBoolean(false)
    private val isShowing = AtomicBoolean(false)
    private val isLoaded = AtomicBoolean(false)

    private val currentClickData = AtomicReference<DisplayBannerTrackingData?>(null)

    init {
        webViewSettings.configure(this)
        bindListeners()
        // The view stays invisible until onLoaded confirms that a shown ad finished loading.
        alpha = 0F
    }

    private fun bindListeners() {
        bannerWebViewClient.setListener(this)
        webViewClient = bannerWebViewClient
    }

    override fun destroyAd() {
        clearClickData()
        // Click data is cleared at once so that later clicks emit nothing, while the WebView
        // teardown is posted because WebView calls belong on the main thread.
        mainThreadHandler.post { destroyOnMainThread() }
    }

    private fun destroyOnMainThread() {
        isDestroyed.set(true)
        removeAllViews()
        clearHistory()
        clearCache(true)
        destroy()
    }

    private fun pauseOnMainThread() {
        super.onPause()
    }

    private fun resumeOnMainThread() {
        super.onResume()
    }

    private fun getCurrentClickData(): DisplayBannerTrackingData? {
        return currentClickData.get()
    }

    /**
     * A click is forwarded only while tracking data from showAd is held.
     */
    override fun onAdClicked(url: String) {
        getCurrentClickData()?.let {
            mutableEvents.tryEmit(AdViewEvent.ViewClicked(url = url, it))
        }
    }

    override fun onClick() {
        performClick()
    }

    override fun onError(errorCode: Int, description: String, failingUrl: String) {
        val adError = errorConfig.webViewToAdError(errorCode)
        // Clearing isShowing here stops a later onLoaded from revealing the failed page.
        reset()
        // Only the first error is reported until the ad is removed
        if (lastErrorCode.get() == 0) {
            if (adError.code != 0) {
                lastErrorCode.set(adError.code)
                mutableEvents.tryEmit(AdViewEvent.ViewError(this, adError.code))
            }
        }
    }

    override fun onLoaded() {
        // For example, if onLoaded fires twice after one showAd, getAndSet makes the first call
        // emit AdShown and the second see true and do nothing.
        if (lastErrorCode.get() == 0 && isShowing.get() && !isLoaded.getAndSet(true)) {
            alpha = 1F
            mutableEvents.tryEmit(AdViewEvent.AdShown(this))
        }
    }

    override fun onPause() {
        mainThreadHandler.post {
            pauseOnMainThread()
        }
    }

    override fun onResume() {
        mainThreadHandler.post {
            resumeOnMainThread()
        }
    }

    override fun removeAd() {
        // reset loads into the WebView, so it is skipped once the view has been destroyed.
        if (!isDestroyed.get()) {
            lastErrorCode.set(0)
            clearClickData()
            reset()
        }
    }

    override fun showAd(ad: Ad2, trackingData: DisplayBannerTrackingData) {
        currentClickData.set(trackingData)
        isLoaded.set(false)
        alpha = 0F

        // Other ad types only store their tracking data and leave the view hidden.
        when (ad) {
            is HtmlAdContent -> {
                bannerWebViewClient.resetState()
                isShowing.set(true)
                loadHtml(ad.data)
            }
            else -> Unit
        }
    }

    private fun reset() {
        isShowing.set(false)
        isLoaded.set(false)
        alpha = 0F
        // Loading an empty document replaces the current ad content before the history is cleared.
        loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
        clearHistory()
    }

    private fun clearClickData() {
        currentClickData.set(null)
    }

    private fun loadHtml(html: String) {
        loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)
    }
}
