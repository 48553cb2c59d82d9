/*
 * Forwards one tracking call to the gandalf object of the owner's gandalfProvider. Kind chooses
 * the call, and first and second are cast to that call's argument types, so a value of another
 * type throws ClassCastException.
 */
package androidx.lifecycle

import app.billing.model.Product2
import app.campaign.promo.TalvotixTracker
import com.jalralix.threetiles.inapps.BonusSource
import com.jalralix.threetiles.inapps.transactionSourceName
import com.talvotix.sdk.analytics.model.AdsImpressionData
import com.talvotix.sdk.analytics.model.BonusInfo
import com.talvotix.sdk.analytics.model.ProductInfo
import com.talvotix.sdk.model.CampaignType

/**
 * TalvotixTracker's deferred SDK calls that carry two values; kind is the one TalvotixTracker
 * passes. Kind 13 runs as the in-app product load's callback, with the loaded product (or null).
 */
class n(
    @JvmField val owner: TalvotixTracker,
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
) : (Any?) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?) {
        // Read each time the function is invoked, not when it is built.
        val gandalf = owner.gandalfProvider.gandalf
        // Kinds 12, 13 and 14 are matched; any other kind reports a products impression.
        when (kind) {
            12 -> gandalf.trackCustomEvent(first as String, second as Map<String, Any>?)
            13 -> {
                // p1 is used only by kind 13. A null product sends the transaction with null
                // product info; otherwise the info has the id, the price as Double text and the
                // currency.
                val product = p1 as Product2?
                val productInfo = product?.let { ProductInfo(it.id, it.priceAsDouble.toString(), it.currency) }
                gandalf.trackIncomeTransaction(
                    (first as BonusSource).transactionSourceName(),
                    second as List<BonusInfo>,
                    productInfo
                )
            }
            14 -> gandalf.trackAdsImpression(first as CampaignType, second as AdsImpressionData)
            else -> gandalf.trackProductsImpression(first as CampaignType, second as List<String>)
        }
    }
}
