/*
 * Entry in the top carousel bound by ShopHeaderAdapter: titleKey is resolved to a string at bind
 * time, and a null bottomBadgeText hides the badge.
 */
package com.jalralix.threetiles.shop.view

import com.jalralix.threetiles.inapps.model.Product
import com.talvotix.sdk.model.CampaignType

class CarouselItem(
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
