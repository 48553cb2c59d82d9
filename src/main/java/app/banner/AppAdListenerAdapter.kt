/*
 * Gives every ad listener callback an empty body, so the anonymous listener in BannerController
 * overrides only the click and failure events it reports and ignores the rest.
 */
package app.banner

import com.obnenor.advertizer.common.AdsError
import com.obnenor.advertizer.common.AppAdInfo
import com.obnenor.advertizer.common.AppAdListener

internal open class AppAdListenerAdapter : AppAdListener {
    override fun onAdLoaded(appAd: AppAdInfo) {}

    override fun onAdHidden(appAd: AppAdInfo) {}

    override fun onAdLoadFailed(adUnitId: String, error: AdsError) {}

    override fun onAdClicked(appAd: AppAdInfo) {}

    override fun onAdDisplayed(appAd: AppAdInfo) {}

    override fun onAdDisplayFailed(appAd: AppAdInfo, error: AdsError) {}
}
