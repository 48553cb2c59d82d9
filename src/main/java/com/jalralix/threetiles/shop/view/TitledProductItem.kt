/*
 * Shop entry pairing a product with an optional title key, bottom badge text and campaign type;
 * the remaining arguments pass unchanged to BaseItem.
 */
package com.jalralix.threetiles.shop.view

import com.jalralix.threetiles.inapps.model.Product
import com.talvotix.sdk.model.CampaignType

class TitledProductItem(
    order: Int,
    val titleKey: String?,
    product: Product,
    val bottomBadgeText: String?,
    val campaignType: CampaignType,
    priceText: String?,
    watchedRvCount: Int,
    rvLoading: Boolean
) : BaseItem(
    order,
    priceText,
    watchedRvCount,
    rvLoading,
    product
)
