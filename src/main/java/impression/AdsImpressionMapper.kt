/*
 * Converts the ad layer's impression info into the campaign SDK's campaign type and impression
 * record; the two functions read the same AppAdInfo independently.
 */
package impression

import com.obnenor.advertizer.common.AppAdFormat
import com.obnenor.advertizer.common.AppAdInfo
import com.talvotix.sdk.analytics.model.AdsImpressionData
import com.talvotix.sdk.analytics.model.ApplovinImpressionData
import com.talvotix.sdk.model.CampaignType

/**
 * Turns an ad impression of the ad layer into what the campaign SDK records.
 */
object AdsImpressionMapper {

    /**
     * Each ad format has a campaign type, so the nullable result is never null here.
     */
    fun getAdsImpressionCampaignType(info: AppAdInfo): CampaignType? = when (info.adFormat) {
        AppAdFormat.INTERSTITIAL -> CampaignType.INTERSTITIAL
        AppAdFormat.REWARDED -> CampaignType.REWARDED_VIDEO
        AppAdFormat.BANNER -> CampaignType.BANNER
    }

    /**
     * Revenue and precision are carried over too.
     */
    fun getAdsImpressionData(info: AppAdInfo): AdsImpressionData = ApplovinImpressionData(
        id = info.adUnitId,
        network = info.networkName,
        impressionId = info.impressionId,
        revenue = info.revenueValue,
        precision = info.revenuePrecision,
    )
}
