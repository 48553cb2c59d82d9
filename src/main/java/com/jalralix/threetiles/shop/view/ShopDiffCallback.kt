/*
 * Drives list updates for the shop's BaseItem rows. areItemsTheSame matches rows first by class,
 * then by product id or by class alone. areContentsTheSame compares the fields each row shows.
 * When two rows match but their contents differ, getChangePayload returns a map holding only the
 * changed fields, keyed by the PAYLOAD constants. ButtonPayload groups everything the purchase
 * button shows into one entry, so that entry is either present as a whole or absent.
 */
package com.jalralix.threetiles.shop.view

import androidx.recyclerview.widget.DiffUtil
import com.jalralix.threetiles.inapps.model.RewardedProduct

class ShopDiffCallback : DiffUtil.ItemCallback<BaseItem>() {

    companion object {

        /**
         * Keys of the map returned by getChangePayload; each maps to the new item's value for one
         * changed field.
         */
        const val PAYLOAD_TOP_ICON = "payload_top_icon"
        const val PAYLOAD_BG = "payload_bg"
        const val PAYLOAD_AMOUNT = "payload_amount"
        const val PAYLOAD_BONUS = "payload_bonus"
        const val PAYLOAD_DISCOUNT = "payload_discount"
        const val PAYLOAD_BUTTON = "payload_button"
        const val PAYLOAD_TOP_CAROUSEL = "payload_top_carousel"
        const val PAYLOAD_TITLE = "payload_title"
        const val PAYLOAD_BOTTOM_BADGE = "payload_bottom_badge"
        const val PAYLOAD_ORDER = "payload_order"

        /**
         * Compares the product's bonus plus the button-related state. Product classes are compared
         * by name, so a switch between rewarded and paid products counts as different.
         */
        fun areProductsSame(oldItem: BaseItem, newItem: BaseItem): Boolean {
            return oldItem.product.bonus == newItem.product.bonus &&
                    oldItem.priceText == newItem.priceText &&
                    oldItem.isRvLoading == newItem.isRvLoading &&
                    oldItem.product::class.java.name == newItem.product::class.java.name &&
                    oldItem.watchedRvCount == newItem.watchedRvCount &&
                    (oldItem.product as? RewardedProduct)?.countToGetReward == (newItem.product as? RewardedProduct)?.countToGetReward
        }
    }

    /**
     * TopCarouselList and BgResourceItem rows match any row of the same class. Product rows match
     * only when their product ids are equal.
     */
    override fun areItemsTheSame(oldItem: BaseItem, newItem: BaseItem) =
            if (oldItem::class.java != newItem::class.java) {
                false
            } else {
                when {
                    // The class check above has already passed, so testing only newItem is enough
                    // for the single-type cases.
                    newItem is TopCarouselList -> true
                    oldItem is AmountBonusItem && newItem is AmountBonusItem -> oldItem.product.id == newItem.product.id
                    oldItem is TitledProductItem && newItem is TitledProductItem -> oldItem.product.id == newItem.product.id
                    newItem is BgResourceItem -> true
                    else -> false
                }
            }

    override fun areContentsTheSame(oldItem: BaseItem, newItem: BaseItem): Boolean {
        if (oldItem::class.java != newItem::class.java) {
            return false
        }
        return when {
            // Always false, so every matched carousel row is rebound with a payload that carries
            // the whole new carousel.
            newItem is TopCarouselList -> false
            // A titled row is unchanged only if its title key, bottom badge and product state all
            // match.
            oldItem is TitledProductItem && newItem is TitledProductItem -> oldItem.titleKey == newItem.titleKey && oldItem.bottomBadgeText == newItem.bottomBadgeText && areProductsSame(oldItem, newItem)
            oldItem is BgResourceItem && newItem is BgResourceItem -> oldItem.bgResId == newItem.bgResId && areProductsSame(oldItem, newItem)
            // Compares both the item's own bonus and the product's bonus, because getChangePayload
            // sends the item's bonus under PAYLOAD_BONUS for this type.
            oldItem is AmountBonusItem && newItem is AmountBonusItem -> oldItem.headerIconResId == newItem.headerIconResId
                    && oldItem.bgResId == newItem.bgResId
                    && oldItem.amount == newItem.amount
                    && oldItem.bonus == newItem.bonus
                    && oldItem.product.bonus == newItem.product.bonus
                    && oldItem.discount == newItem.discount
                    && oldItem.order == newItem.order
                    && areProductsSame(oldItem, newItem)
            else -> false
        }
    }

    override fun getChangePayload(oldItem: BaseItem, newItem: BaseItem): Any {
        // Values may be null. For example, an AmountBonusItem whose amount goes from 100 to 120
        // with nothing else changed yields {PAYLOAD_AMOUNT: 120}.
        val diffBundle = mutableMapOf<String, Any?>()
        if (newItem is TopCarouselList) {
            diffBundle[PAYLOAD_TOP_CAROUSEL] = newItem

            return diffBundle

        } else if (oldItem is TitledProductItem && newItem is TitledProductItem) {
            if (oldItem.titleKey != newItem.titleKey) {
                diffBundle[PAYLOAD_TITLE] = newItem.titleKey
            }
            if (oldItem.product.bonus != newItem.product.bonus) {
                diffBundle[PAYLOAD_BONUS] = newItem.product.bonus
            }
            if (oldItem.bottomBadgeText != newItem.bottomBadgeText) {
                diffBundle[PAYLOAD_BOTTOM_BADGE] = newItem.bottomBadgeText
            }

            // Added only when something on the button differs, such as watchedRvCount going from 1
            // to 2.
            ButtonPayload.create(oldItem, newItem)?.let {
                diffBundle[PAYLOAD_BUTTON] = it
            }

            return diffBundle

        } else if (oldItem is BgResourceItem && newItem is BgResourceItem) {
            ButtonPayload.create(oldItem, newItem)?.let {
                diffBundle[PAYLOAD_BUTTON] = it
            }

            // Unlike areContentsTheSame, a change in product bonus alone puts no entry in this
            // map.
            if (oldItem.bgResId != newItem.bgResId) {
                diffBundle[PAYLOAD_BG] = newItem.bgResId
            }

            return diffBundle

        } else if (oldItem is AmountBonusItem && newItem is AmountBonusItem) {
            if (oldItem.headerIconResId != newItem.headerIconResId) {
                diffBundle[PAYLOAD_TOP_ICON] = newItem.headerIconResId
            }
            if (oldItem.bgResId != newItem.bgResId) {
                diffBundle[PAYLOAD_BG] = newItem.bgResId
            }
            if (oldItem.amount != newItem.amount) {
                diffBundle[PAYLOAD_AMOUNT] = newItem.amount
            }
            if (oldItem.bonus != newItem.bonus) {
                diffBundle[PAYLOAD_BONUS] = newItem.bonus
            }
            if (oldItem.discount != newItem.discount) {
                diffBundle[PAYLOAD_DISCOUNT] = newItem.discount
            }
            if (oldItem.order != newItem.order) {
                diffBundle[PAYLOAD_ORDER] = newItem.order
            }

            ButtonPayload.create(oldItem, newItem)?.let {
                diffBundle[PAYLOAD_BUTTON] = it
            }

            return diffBundle
        }

        // Reached only for item types not listed above; it returns an empty map.
        return diffBundle
    }

    /**
     * The complete button state, taken from the new item, so the receiver can redraw the button
     * without the old values.
     */
    data class ButtonPayload(
        val isRv: Boolean,
        val priceText: String?,
        val isRvLoading: Boolean,
        val rvWatched: Int,
        val rvTarget: Int,
        val adColorResId: Int?
    ) {
        companion object {

            // Returns null when nothing shown on the button has changed
            fun create(oldItem: BaseItem, newItem: BaseItem): ButtonPayload? {
                // Uses the same checks as areProductsSame except for the bonus, and compares
                // product classes directly.
                if (oldItem.priceText == newItem.priceText &&
                    oldItem.isRvLoading == newItem.isRvLoading &&
                    oldItem.product::class.java == newItem.product::class.java &&
                    oldItem.watchedRvCount == newItem.watchedRvCount &&
                    (oldItem.product as? RewardedProduct)?.countToGetReward == (newItem.product as? RewardedProduct)?.countToGetReward
                ) {
                    return null
                }
                // rvTarget falls back to 1 for products that are not rewarded. A rewarded product
                // with countToGetReward 3 and watchedRvCount 1 gives rvWatched 1 and rvTarget 3.
                // adColorResId is set only for AmountBonusItem and is null otherwise.
                return ButtonPayload(
                    newItem.product is RewardedProduct,
                    newItem.priceText,
                    newItem.isRvLoading,
                    newItem.watchedRvCount,
                    (newItem.product as? RewardedProduct)?.countToGetReward ?: 1,
                    (newItem as? AmountBonusItem)?.adColorResId
                )
            }

        }

    }


}
