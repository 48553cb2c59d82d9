/*
 * Store product that adds purchase details to the shared product fields: whether it is consumable,
 * a discount label, a cost multiplier and per-booster promo counts, with discount helpers derived
 * from the label.
 */
package com.jalralix.threetiles.inapps.model

import app.offers.TripleBorderType
import app.offers.TripleButtonType
import app.offers.TriplePackSize
import app.offers.TripleTextColorType

import com.jalralix.threetiles.boosters.BoosterType

import kotlinx.parcelize.Parcelize

@Parcelize
data class InAppProduct(
    override val id: String,
    override val bonus: ProductBonus,

    override val triplePackSize: TriplePackSize?,
    override val tripleBorderType: TripleBorderType?,
    override val tripleButtonType: TripleButtonType?,
    override val tripleTextColorType: TripleTextColorType?,

    val isConsumable: Boolean,
    val discountText: String?,
    val productCostMultiplier: Float?,
    val promoBonuses: Map<BoosterType, Int>
): Product {

    /**
     * Parses the label as an integer, so "30" gives 30, while a null label or a non-numeric one
     * like "30%" gives null instead of throwing.
     */
    val discountPercent: Int?
        get() = try {
            discountText?.toInt()
        }
        catch (e: NumberFormatException) {
            null
        }

    /**
     * True for any non-empty label, even one that discountPercent cannot parse.
     */
    val hasDiscount: Boolean
        get() = !discountText.isNullOrEmpty()

}
