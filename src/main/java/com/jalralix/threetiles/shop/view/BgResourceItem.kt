/*
 * Shop entry with an optional background resource and a campaign type; the remaining arguments
 * pass unchanged to BaseItem.
 */
package com.jalralix.threetiles.shop.view

import com.jalralix.threetiles.inapps.model.Product
import com.talvotix.sdk.model.CampaignType

class BgResourceItem(
    order: Int,
    val bgResId: Int?,
    product: Product,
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
