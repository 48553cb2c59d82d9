/*
 * Shows an AppLovin MAX adaptive banner inside a container supplied by the caller, and passes
 * load, display, click and failure events to an optional AppAdListener. setBannerContainer must
 * run first, because it creates and sizes the MaxAdView. show() then waits for the first emission
 * of the initialized stream and, if the config allows it, reveals the view and starts a load,
 * sometimes after an Amazon banner request. Load results switch between the ad view and an
 * optional no-internet view, and release() destroys the view and drops the listeners.
 */
package com.obnenor.advertizer.ads

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.annotation.MainThread
import com.obnenor.advertizer.common.AppAdListener
import com.obnenor.advertizer.common.Configurator
import com.obnenor.advertizer.common.isNetworkAvailable
import com.obnenor.advertizer.common.isNetworkError
import com.obnenor.advertizer.common.mapAdsError
import com.obnenor.advertizer.common.toAppAdInfo
import com.obnenor.advertizer.utils.AmazonServiceHelper
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.applovin.sdk.AppLovinSdkUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import timber.log.Timber
import io.reactivex.disposables.Disposable

class Banner(
    private val activity: Activity,
    private val config: Configurator.Banner,
    private val initialized: Observable<Unit>,
    impressionListener: ImpressionListener,
    revenueListener: RevenueListener,
) : BaseAds(impressionListener, revenueListener), MaxAdViewAdListener {

    /**
     * Replaced on each attachAdView call; null until a container is set, so show, hide and the
     * refresh calls do nothing before that.
     */
    private var maxAdView: MaxAdView? = null
    private var appAddListener: AppAdListener? = null
    private var adContainer: ViewGroup? = null
    private var noInternetView: View? = null
    private var showDisposable: Disposable? = null

    fun show() {
        // Disposes the previous subscription, so repeated show() calls made before initialization
        // emits lead to a single showAdView call.
        showDisposable?.dispose()
        // take(1) reacts only to the first initialization signal; observeOn moves the work to the
        // main thread because showAdView touches views.
        showDisposable = initialized.take(1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // isAllow is read when initialization emits, not when show() is called; if it is
                // false, nothing is revealed or loaded.
                if (config.isAllow.get()) {
                    showAdView()
                }
            }
    }

    fun hide() {
        hideAdView()
    }

    @MainThread
    override fun release() {
        hide()
        // Clears the listener before destroying the view, so this object stops receiving its ad
        // events.
        maxAdView?.apply {
            setListener(null)
            destroy()
            // removeAllViews clears every child of the parent, including any no-internet view, not
            // only the banner.
            val parent = (parent as? ViewGroup)
            parent?.removeAllViews()
        }
        maxAdView = null
        adContainer = null
        releaseAppAddListener()
        super.release()
    }

    fun setAppAddListener(listener: AppAdListener) {
        this.appAddListener = listener
    }

    fun releaseAppAddListener() {
        this.appAddListener = null
    }

    fun setBannerContainer(adViewContainer: ViewGroup) {
        attachAdView(adViewContainer)
    }

    @MainThread
    private fun attachAdView(adViewContainer: ViewGroup) {
        this.adContainer = adViewContainer
        // Destroys the previous view before making a new one. Clearing the container also detaches
        // an earlier no-internet view, so set that view again after this call.
        maxAdView?.destroy()
        adViewContainer.removeAllViews()
        val adView = MaxAdView(config.adUnitId, activity)
        this.maxAdView = adView
        // This one object handles both the ad events and the revenue events inherited from
        // BaseAds.
        adView.setListener(this)
        adView.setRevenueListener(this)
        setupBannerContainerSize(adViewContainer)
        adViewContainer.addView(adView)
    }

    fun setNoInternetView(view: View) {
        // Calling this before setBannerContainer throws IllegalStateException through error().
        val container = adContainer
            ?: error("Setup ad view container before adding no internet view.")
        // Removes any previous no-internet view so the container holds only one. The new view
        // starts GONE until a network load failure reveals it.
        noInternetView?.let(container::removeView)
        noInternetView = view
        view.visibility = View.GONE
        adContainer?.addView(noInternetView)
    }

    fun setNoInternetView(@LayoutRes viewId: Int) {
        // Inflating with a null root means the layout's root layout_ attributes are not applied;
        // addView gives it default params.
        val view = LayoutInflater.from(activity).inflate(viewId, null)
        setNoInternetView(view)
    }

    fun startAutoRefresh() {
        maxAdView?.startAutoRefresh()
    }

    fun stopAutoRefresh() {
        maxAdView?.stopAutoRefresh()
    }

    @MainThread
    private fun hideAdView() {
        val adView = maxAdView ?: return
        val layoutParams = adView.layoutParams
        // A zero height plus GONE collapses the space, and stopping refresh keeps the hidden
        // banner from loading new ads.
        layoutParams.height = 0
        adView.layoutParams = layoutParams
        adView.visibility = View.GONE
        adView.stopAutoRefresh()
    }

    private fun setupBannerContainerSize(bannerContainer: View) {
        // Nothing is resized once the activity is destroyed.
        if (!activity.isDestroyed) {
            // The adaptive height is in dp and is converted to pixels; for example, 50 dp at
            // density 3 gives 150 px. The layout is requested only when the height actually
            // changes.
            val adaptiveSize = MaxAdFormat.BANNER.getAdaptiveSize(activity)
            val maxHeight = AppLovinSdkUtils.dpToPx(activity, adaptiveSize.height)
            val layoutParams = bannerContainer.layoutParams
            if (layoutParams == null) {
                bannerContainer.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, maxHeight)
            } else if (layoutParams.height != maxHeight) {
                layoutParams.height = maxHeight
                bannerContainer.requestLayout()
            }
        }
    }

    @MainThread
    private fun showAdView() {
        val adView = maxAdView ?: return
        val layoutParams = adView.layoutParams
        // Uses the same adaptive height as setupBannerContainerSize, so the view fills the
        // container exactly.
        layoutParams.height = AppLovinSdkUtils.dpToPx(activity, MaxAdFormat.BANNER.getAdaptiveSize(activity).height)
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        adView.layoutParams = layoutParams
        adView.setExtraParameter("adaptive_banner", "true")
        adView.visibility = View.VISIBLE
        adView.startAutoRefresh()

        // Each show gets a new id, which is attached as custom data and sent with every later
        // AppAdInfo.
        impressionId = generateImpressionId()
        adView.setCustomData(impressionId)

        Timber.d("[Advertizer] Banner: request amazon ad")
        // With Amazon enabled, loadAd waits for the helper's callback; otherwise it loads at once.
        if (config.isAmazonEnabled) {
            AmazonServiceHelper.requestBannerAd(adView, config.amazonUUID) {
                // Only load if this view has not been replaced in the meantime
                if (adView == maxAdView) {
                    Timber.d("[Advertizer] Banner: loadAd")
                    adView.loadAd()
                }
            }
        } else {
            Timber.d("[Advertizer] Banner: loadAd")
            adView.loadAd()
        }
    }

    // MaxAdListener
    override fun onAdDisplayed(ad: MaxAd) {
        Timber.d("[Advertizer] [Banner] onAdDisplayed ${ad.networkName}")
        appAddListener?.onAdDisplayed(ad.toAppAdInfo(impressionId))
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        Timber.d("[Advertizer] [Banner] onAdDisplayFailed ${ad.networkName} ${error.message}")
        appAddListener?.onAdDisplayFailed(ad.toAppAdInfo(impressionId), error.mapAdsError)
    }

    override fun onAdHidden(ad: MaxAd) {
        Timber.d("[Advertizer] [Banner] onAdHidden ${ad.networkName}")
        appAddListener?.onAdHidden(ad.toAppAdInfo(impressionId))
    }

    override fun onAdClicked(ad: MaxAd) {
        Timber.d("[Advertizer] [Banner] onAdClicked ${ad.networkName}")
        appAddListener?.onAdClicked(ad.toAppAdInfo(impressionId))
    }

    override fun onAdLoaded(ad: MaxAd) {
        Timber.d("[Advertizer] [Banner] onAdLoaded ${ad.networkName}")
        // Restores the ad view even after an earlier failure showed the no-internet view. Each
        // loaded ad also reports an impression through BaseAds.
        maxAdView?.visibility = View.VISIBLE
        noInternetView?.visibility = View.GONE
        val adInfo = ad.toAppAdInfo(impressionId)
        appAddListener?.onAdLoaded(adInfo)
        onImpression(adInfo)
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        Timber.d("[Advertizer] [Banner] onAdLoadFailed ${error.message}")
        appAddListener?.onAdLoadFailed(adUnitId, error.mapAdsError)
        // Load failures reach the app listener first, and then the container state is updated.
        updateAdContainerState(error)
    }

    // MaxAdViewAdListener
    override fun onAdCollapsed(ad: MaxAd) {
        Timber.d("[Advertizer] [Banner] onAdCollapsed ${ad.networkName}")
    }

    override fun onAdExpanded(ad: MaxAd) {
        Timber.d("[Advertizer] [Banner] onAdExpanded ${ad.networkName}")
    }

    /**
     * The no-internet view replaces the ad only when the error is a network error and the device
     * is offline. Any other failure keeps the ad view visible.
     */
    private fun updateAdContainerState(error: MaxError) {
        if (error.isNetworkError() && !activity.isNetworkAvailable()) {
            maxAdView?.visibility = View.GONE
            noInternetView?.visibility = View.VISIBLE
        } else {
            maxAdView?.visibility = View.VISIBLE
            noInternetView?.visibility = View.GONE
        }
    }

}
