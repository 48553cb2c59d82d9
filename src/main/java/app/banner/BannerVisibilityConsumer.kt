/*
 * Applies each visibility decision to BannerController. It stores the decision and republishes it,
 * then either attaches the banner through showBanner or clears bannerShown and makes the container
 * INVISIBLE, which keeps its layout space.
 */
package app.banner

import android.view.View
import com.jalralix.threetiles.ads.AdsManager
import io.reactivex.rxjava3.functions.Consumer

internal class BannerVisibilityConsumer(private val banner: BannerController)
    : Consumer<Boolean> {

    override fun accept(showBanner: Boolean) {
        banner.apply {
            canShowBanner = showBanner
            canShowBannerSubject.onNext(showBanner)
            if (showBanner) {
                showBanner()
            } else {
                AdsManager.timber().d("Hide banner")
                bannerShown = false
                bannerContainer?.visibility = View.INVISIBLE
            }
        }
    }
}
