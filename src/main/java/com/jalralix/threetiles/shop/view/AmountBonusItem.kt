/*
 * Shop list entry for an offer shown as an amount plus a bonus, with optional discount, header
 * icon, background and ad colour resources; the shared price, rewarded-video and product state
 * goes to BaseItem.
 */
package com.jalralix.threetiles.shop.view

import com.jalralix.threetiles.inapps.model.Product
import com.jalralix.threetiles.shop.vm.ShopViewModel
import com.talvotix.sdk.model.CampaignType

open class AmountBonusItem(
    order: Int,
    val headerIconResId: Int?,
    val bgResId: Int?,
    val amount: ShopViewModel.SingleOfferAmount,
    val bonus: ShopViewModel.SingleOfferBonus,
    val discount: String?,
    val campaignType: CampaignType,
    product: Product,
    priceText: String?,
    watchedRvCount: Int,
    rvLoading: Boolean,
    val adColorResId: Int?
) : BaseItem(
    order,
    priceText,
    watchedRvCount,
    rvLoading,
    product
)
