/*
 * Holds the current Limits and merges them with temporary limit groups into one FullLimitsModel
 * for callers. Until initLimits runs, the getters give only null, empty or all-null results, and
 * resetLimits returns them to that state. getActiveLimits asks getActiveTempLimits for the groups
 * still in force. It then uses the two private mappers to pick each campaign type's global and
 * temporary limits.
 */
package ads.campaign

import com.talvotix.sdk.core.storage.GeneralStorage
import com.talvotix.sdk.model.CampaignType
import com.talvotix.sdk.model.ImpressionLimit
import com.talvotix.sdk.model.ImpressionPeriodLimit
import com.talvotix.sdk.model.Limits
import com.talvotix.sdk.model.TemporaryLimitsGroup
import com.talvotix.sdk.model.toMillis
import com.talvotix.sdk.model.internal.FullImpressionLimitsModel
import com.talvotix.sdk.model.internal.FullLimitsModel
import com.talvotix.sdk.model.internal.TempPeriodLimitsModel
import lifecycle.SessionManager
import java.util.concurrent.TimeUnit

class LimitsManager(private val storage: GeneralStorage) {
    /**
     * Only initLimits sets this and only resetLimits clears it; every other method reads it and
     * treats null as no limits configured.
     */
    private var limits : Limits? = null

    // get active limits with need temp products and add temp limits data in combination with global limits
    fun getActiveLimits(): FullLimitsModel {
        val activeTempLimits = getActiveTempLimits()
        // Takes the largest interval among active groups, and a group with no value counts as 0.0;
        // with no active groups this is null, so it drops out of the comparison below.
        val maxGlobalIntervalFromActiveTemp = activeTempLimits.maxOfOrNull { it.globalIntervalSeconds ?: 0.0 }
        val maxInterstitialIntervalFromActiveTemp = activeTempLimits.maxOfOrNull { it.interstitialIntervalSeconds ?: 0.0 }
        val maxRewardInterstitialIntervalFromActiveTemp = activeTempLimits.maxOfOrNull { it.rewardedInterstitialIntervalSeconds ?: 0.0 }
        val impressionTypeLimits = CampaignType.entries.associateWith { limitOption ->
            val impressionLimits = limits?.let { limitsValue ->
                campaignTypeLimits(limitsValue, limitOption)
            }
            // Keeps one entry per active group that sets a count for this campaign type; groups
            // without a limit or count for it are skipped.
            val impressionTmpLimits = activeTempLimits.mapNotNull { tmpLimitsValue ->
                val impressionPeriodLimit = campaignTypePeriodLimits(tmpLimitsValue, limitOption)?.count
                impressionPeriodLimit?.let { countValue ->
                    TempPeriodLimitsModel(tmpLimitsValue.groupId, countValue)
                }
            }
            FullImpressionLimitsModel(
                globalLimit = impressionLimits?.globalLimit,
                sessionLimit = impressionLimits?.sessionLimit,
                dailyLimit = impressionLimits?.dailyLimit,
                periodLimit = impressionLimits?.periodLimit,
                periodMinutes = impressionLimits?.periodInMinutes,
                tempLimits = impressionTmpLimits
            )
        }
        // Picks the stricter of global and temporary, e.g. global 30 s with active groups at 60 s
        // and unset gives max(30, 60.0, 0.0) = 60; with neither present the result is null.
        val maxGlobalInterval = listOfNotNull(limits?.globalIntervalSeconds, maxGlobalIntervalFromActiveTemp).maxOrNull()
        val maxIntersIntervalSec = listOfNotNull(limits?.interstitialIntervalSeconds, maxInterstitialIntervalFromActiveTemp).maxOrNull()
        val maxRewardInterstitialIntervalSec = listOfNotNull(limits?.rewardedInterstitialIntervalSeconds, maxRewardInterstitialIntervalFromActiveTemp).maxOrNull()
        return FullLimitsModel(
            globalIntervalSeconds = maxGlobalInterval,
            interstitialIntervalSeconds = maxIntersIntervalSec,
            rewardedInterstitialIntervalSeconds = maxRewardInterstitialIntervalSec,
            impressionsPerSession = limits?.impressionsPerSession,
            campaignTypeLimits = impressionTypeLimits
        )
    }

    // get active temp groups which should be for active products
    fun getActiveTempLimits(): List<TemporaryLimitsGroup> {
        val productsDate = storage.productsByDate
        return limits?.tempLimits?.filter { tmpLimits ->
            val limitPeriodInMillis = (tmpLimits.periodOfLimitsInMinutes?.let { TimeUnit.MINUTES.toMillis(it) } ?: 0L)
            val activeLimitProduct = tmpLimits.getIncludedProducts().any {
                val dataOfIncludedProduct = productsDate[it]
                // A group stays active while timestamp plus period lies in the future, e.g. stored
                // at T with a 60-minute period it is active until T + 3,600,000 ms; products
                // without a stored timestamp never activate the group.
                dataOfIncludedProduct != null && dataOfIncludedProduct + limitPeriodInMillis > System.currentTimeMillis()
            }
            activeLimitProduct
        } ?: emptyList()
    }

    fun getAllTempLimitsForProduct(productId: String): List<TemporaryLimitsGroup> {
        // Matches on inclusion only, unlike getActiveTempLimits, so groups whose period has passed
        // are returned too.
        return limits?.tempLimits?.filter { it.getIncludedProducts().contains(productId) } ?: emptyList()
    }

    fun getRawLimits(): Limits? {
        return limits
    }

    fun hasLimits(): Boolean {
        return limits != null
    }

    fun initLimits(limits: Limits) {
        this.limits = limits
        // The session interval is pushed to SessionManager only when present, and resetLimits does
        // not undo it.
        limits.sessionsInterval?.let {
            SessionManager.updateSessionInterval(it.toMillis)
        }
    }

    fun resetLimits() {
        this.limits = null
    }

    /**
     * BONUS and LTO_BONUS have no branch here and fall to else, so their global limits are always
     * null while temporary groups can still limit them.
     */
    private fun campaignTypeLimits(limits: Limits, campaignType: CampaignType): ImpressionLimit? {
        return when (campaignType) {
            CampaignType.INTERSTITIAL -> limits.interstitialLimits
            CampaignType.INAPP -> limits.inAppLimits
            CampaignType.LTO_INAPP -> limits.ltoInAppLimits
            CampaignType.SUBSCRIPTION -> limits.subscriptionLimits
            CampaignType.LTO_SUBSCRIPTION -> limits.ltoSubscriptionLimits
            CampaignType.CROSS_PROMO -> limits.crossPromoLimits
            CampaignType.LTO_CROSS_PROMO -> limits.ltoCrossPromoLimits
            CampaignType.NOTIFICATION -> limits.notificationLimits
            CampaignType.EXTERNAL -> limits.externalLimits
            CampaignType.LTO_EXTERNAL -> limits.ltoExternalLimits
            CampaignType.RATE_REVIEW -> limits.rateReviewLimits
            else -> null
        }
    }

    /**
     * Returns the group's per-type period limit, of which getActiveLimits uses only the count.
     */
    private fun campaignTypePeriodLimits(tmpLimits: TemporaryLimitsGroup, campaignType: CampaignType): ImpressionPeriodLimit? {
        return when (campaignType) {
            CampaignType.INTERSTITIAL -> tmpLimits.interstitialLimits
            CampaignType.INAPP -> tmpLimits.inAppLimits
            CampaignType.LTO_INAPP -> tmpLimits.ltoInAppLimits
            CampaignType.SUBSCRIPTION -> tmpLimits.subscriptionLimits
            CampaignType.LTO_SUBSCRIPTION -> tmpLimits.ltoSubscriptionLimits
            CampaignType.CROSS_PROMO -> tmpLimits.crossPromoLimits
            CampaignType.LTO_CROSS_PROMO -> tmpLimits.ltoCrossPromoLimits
            CampaignType.NOTIFICATION -> tmpLimits.notificationLimits
            CampaignType.EXTERNAL -> tmpLimits.externalLimits
            CampaignType.LTO_EXTERNAL -> tmpLimits.ltoExternalLimits
            CampaignType.RATE_REVIEW -> tmpLimits.rateReviewLimits
            CampaignType.BONUS -> tmpLimits.bonusLimits
            CampaignType.LTO_BONUS -> tmpLimits.ltoBonusLimits
            else -> null
        }
    }
}
