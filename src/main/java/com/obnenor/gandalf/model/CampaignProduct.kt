/*
 * Sealed hierarchy of the products a campaign can offer, each carrying an id, a raw context map
 * and an optional card creative. createFromModel builds the matching subclass from a
 * NestedCampaign by switching on its product type, filling the extra fields some types need.
 * parsedContext turns the untyped context map into a caller-chosen class by round-tripping it
 * through JSON.
 */
package com.obnenor.gandalf.model

import com.obnenor.gandalf.model.internal.CardCreative
import com.google.gson.Gson

import json.GsonParsing

sealed class CampaignProduct {

    abstract val productId: String
    abstract val productContext: Map<String, Any?>
    abstract val creative: CardCreative?

    @Suppress("UNCHECKED_CAST")
    fun <T> parsedContext(classOfT: Class<T>): T {
        // A new Gson is made on every call; the map is written out as a JSON string and then read
        // back into classOfT through GsonParsing, so the map's keys must match that class's JSON
        // field names.
        val gson = Gson()
        val jsonString: String = gson.toJson(productContext)
        return GsonParsing.fromJson(gson, jsonString, classOfT) as T
    }

    companion object {
        internal fun createFromModel(campaign: NestedCampaign): CampaignProduct? {
            // A nested campaign with no type produces no product, and the caller gets null.
            val productType = campaign.type ?: return null
            // Because when is used as an expression over the enum, adding a ProductType value will
            // not compile until it gets a branch here.
            return when (productType) {
                // Consumable and non-consumable share one product class, and the type is passed
                // along so the two stay distinguishable.
                ProductType.CONSUMABLE, ProductType.NON_CONSUMABLE -> CampaignInAppProduct(
                    campaign.productId,
                    campaign.productContext,
                    campaign.creativeModel?.getCardCreative(),
                    campaign.type
                )

                ProductType.SUBSCRIPTION -> CampaignSubscriptionProduct(
                    campaign.productId,
                    campaign.productContext,
                    campaign.creativeModel?.getCardCreative()
                )

                ProductType.BONUS -> CampaignBonusProduct(
                    campaign.productId,
                    campaign.productContext,
                    campaign.creativeModel?.getCardCreative()
                )

                ProductType.REWARDED -> {
                    CampaignRewardedProduct(
                        campaign.productId,
                        campaign.productContext,
                        campaign.creativeModel?.getCardCreative(),
                        campaign.count ?: 0
                    )
                }

                ProductType.INFO -> CampaignInfoProduct(
                    campaign.productId,
                    campaign.productContext,
                    campaign.creativeModel?.getCardCreative()
                )

                // Both link types take linkUrl, and a missing link becomes an empty string rather
                // than null.
                ProductType.EXTERNAL_LINK -> CampaignExternalLinkProduct(
                    campaign.productId,
                    campaign.productContext,
                    campaign.creativeModel?.getCardCreative(),
                    campaign.linkUrl ?: ""
                )

                ProductType.DEEP_LINK -> CampaignDeepLinkProduct(
                    campaign.productId,
                    campaign.productContext,
                    campaign.creativeModel?.getCardCreative(),
                    campaign.linkUrl ?: ""
                )
            }
        }

    }
}
