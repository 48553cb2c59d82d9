/*
 * Tells ListAdapter how carousel items compare. Items are the same item when their product ids
 * match, and equal when title, badge and ShopDiffCallback.areProductsSame all agree. For a changed
 * item it builds a map of only the differing parts, which ShopHeaderAdapter applies as a partial
 * bind.
 */
package com.jalralix.threetiles.shop.view

import androidx.recyclerview.widget.DiffUtil

class TopCarouselItemDiffCallback : DiffUtil.ItemCallback<CarouselItem>() {

    companion object {
        /**
         * These are the payload map keys, and ShopHeaderAdapter reads the same constants.
         */
        const val PAYLOAD_TITLE = "payload_title"
        const val PAYLOAD_BONUS = "payload_bonus"
        const val PAYLOAD_BOTTOM_BADGE = "payload_bottom_badge"
        const val PAYLOAD_BUTTON = "payload_button"
    }

    override fun areItemsTheSame(oldItem: CarouselItem, newItem: CarouselItem): Boolean {
        return oldItem.product.id == newItem.product.id
    }

    override fun areContentsTheSame(oldItem: CarouselItem, newItem: CarouselItem): Boolean {
        return oldItem.titleKey == newItem.titleKey &&
               oldItem.bottomBadgeText == newItem.bottomBadgeText &&
               ShopDiffCallback.areProductsSame(oldItem, newItem)
    }

    /**
     * Values come from the new item, so a title changed to null is stored as a null entry, which
     * the adapter turns into an empty title. The button entry is added only when
     * ButtonPayload.create returns non-null.
     */
    override fun getChangePayload(oldItem: CarouselItem, newItem: CarouselItem): Any {
        val changes = mutableMapOf<String, Any?>()
        if (oldItem.titleKey != newItem.titleKey) {
            changes[PAYLOAD_TITLE] = newItem.titleKey
        }
        if (oldItem.product.bonus != newItem.product.bonus) {
            changes[PAYLOAD_BONUS] = newItem.product.bonus
        }
        if (oldItem.bottomBadgeText != newItem.bottomBadgeText) {
            changes[PAYLOAD_BOTTOM_BADGE] = newItem.bottomBadgeText
        }

        val buttonPayload = ShopDiffCallback.ButtonPayload.create(oldItem, newItem)
        if (buttonPayload != null) {
            changes[PAYLOAD_BUTTON] = buttonPayload
        }
        return changes
    }
}
