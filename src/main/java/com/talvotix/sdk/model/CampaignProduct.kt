/*
 * Turns a NestedCampaign into a typed product, with one subclass per ProductType. Every subclass
 * shares productId, the raw productContext map and an optional card creative. createFromModel
 * switches on the campaign type, copies the shared fields and adds per-type extras such as count,
 * link or package data. It returns null when the type is null or when a cross-promo entry lacks
 * its application data. parsedContext lets callers read productContext as a typed object through
 * JsonUtils.
 */
package com.talvotix.sdk.model

import com.talvotix.sdk.model.internal.CardCreative
import com.talvotix.sdk.model.internal.PromotedApplication
import com.talvotix.sdk.utils.JsonUtils

sealed class CampaignProduct {
    abstract val productContext: Map<String, Any>
    abstract val productId: String
    abstract val creative: CardCreative?

    fun <T> parsedContext(classOfT: Class<T>): T? {
        // Nothing is cached; each call hands the current productContext to the shared JsonUtils
        // instance again.
        return JsonUtils.instance.createFromMap(productContext, classOfT)
    }

    companion object {

        internal fun createFromModel(campaign: NestedCampaign): CampaignProduct? {
            // creative is null whenever the nested campaign has no creativeModel.
            val creative = campaign.creativeModel?.let { it.cardCreative }
            // The when covers every ProductType plus null with no else, so a new enum constant
            // forces a new branch here.
            return when (campaign.type) {
                // Consumable and non-consumable share one subclass, and the passed type keeps them
                // apart.
                ProductType.CONSUMABLE, ProductType.NON_CONSUMABLE -> {
                    CampaignInAppProduct(
                        productId = campaign.productId,
                        productContext = campaign.productContext,
                        creative = creative,
                        type = campaign.type
                    )
                }
                // A missing count becomes 0 rather than null.
                ProductType.REWARDED -> {
                    CampaignRewardedProduct(
                        productId = campaign.productId,
                        productContext = campaign.productContext,
                        creative = creative,
                        count = campaign.count ?: 0
                    )
                }
                ProductType.SUBSCRIPTION -> {
                    CampaignSubscriptionProduct(
                        productId = campaign.productId,
                        productContext = campaign.productContext,
                        creative = creative,
                    )
                }
                ProductType.BONUS -> {
                    CampaignBonusProduct(
                        productId = campaign.productId,
                        productContext = campaign.productContext,
                        creative = creative
                    )
                }
                ProductType.INFO -> {
                    CampaignInfoProduct(
                        productId = campaign.productId,
                        productContext = campaign.productContext,
                        creative = creative
                    )
                }
                // Both link types turn a missing linkUrl into an empty string, so the product is
                // still built.
                ProductType.EXTERNAL_LINK -> {
                    CampaignExternalLinkProduct(
                        productId = campaign.productId,
                        productContext = campaign.productContext,
                        creative = creative,
                        link = campaign.linkUrl.orEmpty()
                    )
                }
                ProductType.DEEP_LINK -> {
                    CampaignDeepLinkProduct(
                        productId = campaign.productId,
                        productContext = campaign.productContext,
                        creative = creative,
                        link = campaign.linkUrl.orEmpty()
                    )
                }
                // Cross-promo is the only non-null type that can yield no product: a missing
                // application, bundleId or rawPromoLink returns null straight from
                // createFromModel. bundleId then becomes packageName.
                ProductType.CROSS_PROMO -> {
                    val application: PromotedApplication = campaign.application ?: return null
                    val bundleId = application.bundleId ?: return null
                    val rawPromoLink = application.rawPromoLink ?: return null
                    CampaignCrossPromoProduct(
                        productId = campaign.productId,
                        productContext = campaign.productContext,
                        creative = creative,
                        packageName = bundleId,
                        promoUrl = rawPromoLink
                    )
                }
                null -> null
            }
        }
    }
}
