/*
 * Defines a closed set of reward outcomes: stateless cases are singleton objects, and cases
 * carrying a product bonus, tile type or promo banner are classes.
 */
package com.jalralix.threetiles.loose

import com.jalralix.threetiles.inapps.model.ProductBonus
import com.jalralix.threetiles.tle.data.TleType
import app.campaign.promo.RvPromoBanner

sealed class Reward {
    object UnspecifiedReward : Reward()
    class ProductBonusReward(val product: ProductBonus) : Reward()
    class TleTypeReward(val tleType: TleType) : Reward()
    object DismissedReward : Reward()
    object ClosedReward : Reward()
    class BannerReward(val banner: RvPromoBanner) : Reward()
    object RetryReward : Reward()
}
