/*
 * Base for ad formats: it forwards MAX revenue events and reported impressions to the injected
 * listeners and holds the impression id that subclasses set for each show.
 */
package com.obnenor.advertizer.ads

import androidx.annotation.CallSuper
import com.obnenor.advertizer.common.AppAdInfo
import com.obnenor.advertizer.common.toAppAdInfo
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import java.util.UUID

abstract class BaseAds(
    private val impressionListener: ImpressionListener,
    private val revenueListener: RevenueListener,
) : MaxAdRevenueListener {

    /**
     * Null until a subclass assigns one with generateImpressionId.
     */
    var impressionId: String? = null

    override fun onAdRevenuePaid(maxAd: MaxAd) {
        // Builds the revenue info without the impression id.
        revenueListener.onRevenuePaid(maxAd.toAppAdInfo())
    }

    fun onImpression(adInfo: AppAdInfo) {
        impressionListener.onImpression(adInfo)
    }

    @CallSuper
    open fun release() {

    }

    /**
     * Returns a random UUID string on each call, so ids differ between shows.
     */
    fun generateImpressionId(): String {
        return UUID.randomUUID().toString()
    }

}
