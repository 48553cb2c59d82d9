/*
 * Wraps an ad delegate in a FrameLayout that stacks the delegate's view at full size with a small
 * ad mark at the bottom-end corner. Calls to show, remove and destroy an ad go to the delegate,
 * and the wrapper switches both children between shown and hidden around those calls. Delegate
 * events pass through the event handler on their way out. Both children start hidden, and the
 * mark's alpha is reset to 0 on each show and remove; nothing in this class raises it.
 */
package io.oblatec.internal.displaybanner

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import io.oblatec.internal.admark.AdMarkView
import io.oblatec.internal.error.AdView
import io.oblatec.internal.error.BannerWebView
import io.oblatec.internal.timer.DisplayUtils
import io.oblatec.internal.tracking2.Ad2
import io.oblatec.internal.tracking2.DisplayBannerTrackingData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach

internal class BannerWrapper @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    private val delegate: AdView = BannerWebView(context),
    private val adMarkView: AdMarkView = AdMarkView(context),
    private val eventHandler: EventHandler = AdMarkEventHandler(adMarkView)
) : FrameLayout(context, attrs, defStyleAttr), AdView {

    companion object {
        private const val AD_MARK_VIEW_SIZE = 14
        private const val AD_MARK_VIEW_BOTTOM_MARGIN = 3
    }

    /**
     * Read once at construction; the same view instance is added as a child in init.
     */
    private val webView = delegate.view
    private val densityPixelsToPixelScale by lazy {
        DisplayUtils.getDeviceDensityPixelScale(context)
    }
    private val webViewParams by lazy {
        LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER)
    }
    private val adMarkParams by lazy {
        val adMarkSize = DisplayUtils.densityPixelsToPixels(densityPixelsToPixelScale, AD_MARK_VIEW_SIZE)
        val bottomMargin = DisplayUtils.densityPixelsToPixels(densityPixelsToPixelScale, AD_MARK_VIEW_BOTTOM_MARGIN)
        LayoutParams(adMarkSize, adMarkSize, Gravity.END or Gravity.BOTTOM).apply {
            setMargins(0, 0, 0, bottomMargin)
        }
    }

    // Every event of the delegate is passed to the event handler as it flows through
    override val events: Flow<AdViewEvent> = delegate.events.onEach(eventHandler::handleEvent)

    override val view: View get() = this

    init {
        // Forcing LTR makes Gravity.END resolve to the right edge whatever the locale.
        layoutDirection = View.LAYOUT_DIRECTION_LTR

        // Children are added in this order, so the ad mark is drawn above the web view.
        addView(webView, webViewParams)
        addView(adMarkView, adMarkParams)

        webView.visibility = GONE
        adMarkView.visibility = GONE
        adMarkView.alpha = 0F
    }

    override fun destroyAd() {
        delegate.destroyAd()
        // Detaches both children after the delegate has torn down its ad.
        removeAllViews()
    }

    override fun removeAd() {
        // The delegate is cleared first, then both children are hidden again as in init.
        delegate.removeAd()
        webView.visibility = GONE
        adMarkView.visibility = GONE
        adMarkView.alpha = 0F
    }

    override fun showAd(ad: Ad2, trackingData: DisplayBannerTrackingData) {
        webView.visibility = VISIBLE
        adMarkView.visibility = VISIBLE
        adMarkView.alpha = 0F
        delegate.showAd(ad, trackingData)
    }
}
