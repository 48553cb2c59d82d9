/*
 * Shows CarouselItem entries in a RecyclerView through ListAdapter, which diffs each submitted
 * list with TopCarouselItemDiffCallback. A changed item gets either a full bind through
 * TopCarouselItemHolder.bind or, when a payload map arrives, only the title, bonus, badge or
 * button parts named in that map. Both paths draw the button with ShopAdapter.bindButton, so they
 * render it the same way. Each holder sets up its click handling once, and a click reports the
 * item at the holder's current position to itemClickListener.
 */
package com.jalralix.threetiles.shop.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.optional.getString
import com.jalralix.threetiles.boosters.BoosterType
import com.jalralix.threetiles.databinding.ItemShopBottomOfferBinding
import com.jalralix.threetiles.inapps.model.ProductBonus
import com.jalralix.threetiles.inapps.model.RewardedProduct

class ShopHeaderAdapter : ListAdapter<CarouselItem, ShopHeaderAdapter.TopCarouselItemHolder>(
    TopCarouselItemDiffCallback()
) {

    /**
     * While null, clicks do nothing; when set, it receives the item at the clicked holder's
     * position at click time.
     */
    var itemClickListener: ((CarouselItem) -> Unit)? = null

    /**
     * Exposes ListAdapter's protected getItem; a position outside the current list throws.
     */
    fun getItemAtPosition(position: Int): CarouselItem = getItem(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TopCarouselItemHolder {
        // Inflated without attaching to parent, because RecyclerView attaches item views itself.
        val binding =
            ItemShopBottomOfferBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TopCarouselItemHolder(binding)
    }

    override fun onBindViewHolder(holder: TopCarouselItemHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onBindViewHolder(
        holder: TopCarouselItemHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Payloads are applied in order, each expected to be the map built by getChangePayload,
        // so later values win. With no payload, super falls back to a full bind.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else for (item in payloads) {
            // Every payload must be a Map, and any other object throws ClassCastException here.
            // For example, if only the title key changed, the map holds just PAYLOAD_TITLE, so
            // only bindTitle runs.
            val payload = item as Map<String, Any?>
            // containsKey is checked rather than the value, because a null title or badge is a
            // real new value that clears the title or hides the badge.
            if (payload.containsKey(TopCarouselItemDiffCallback.PAYLOAD_TITLE)) {
                holder.bindTitle(payload[TopCarouselItemDiffCallback.PAYLOAD_TITLE] as String?)
            }

            if (payload.containsKey(TopCarouselItemDiffCallback.PAYLOAD_BONUS)) {
                holder.bindBonus(payload[TopCarouselItemDiffCallback.PAYLOAD_BONUS] as ProductBonus)
            }

            if (payload.containsKey(TopCarouselItemDiffCallback.PAYLOAD_BOTTOM_BADGE)) {
                holder.bindBottomBadge(payload[TopCarouselItemDiffCallback.PAYLOAD_BOTTOM_BADGE] as String?)
            }

            // ButtonPayload carries the price and rewarded-video state, so the button redraws
            // through the same call that the full bind uses.
            if (payload.containsKey(TopCarouselItemDiffCallback.PAYLOAD_BUTTON)) {
                val buttonPayload =
                    payload[TopCarouselItemDiffCallback.PAYLOAD_BUTTON] as ShopDiffCallback.ButtonPayload
                ShopAdapter.bindButton(
                    buttonPayload.priceText, buttonPayload.isRv, buttonPayload.isRvLoading,
                    buttonPayload.rvWatched, buttonPayload.rvTarget,
                    null,
                    holder.binding.ad, holder.binding.tvPrice, holder.binding.progress,
                    holder.binding.rvCounter, holder.binding.rvCounterIcon
                )
            }
        }
    }

    inner class TopCarouselItemHolder(val binding: ItemShopBottomOfferBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Set once per holder instead of in bind, so recycling never adds listeners; the item is
         * looked up when the click happens.
         */
        init {
            binding.root.setOnClickListener {
                handleClick(this, this@ShopHeaderAdapter, it)
            }
        }

        fun bind(item: CarouselItem) {
            bindTitle(item.titleKey)
            bindBonus(item.product.bonus)
            bindBottomBadge(item.bottomBadgeText)
            // For a product that is not a RewardedProduct, isRv is false and the reward target
            // falls back to 0.
            val isRv = item.product is RewardedProduct
            ShopAdapter.bindButton(
                item.priceText, isRv, item.isRvLoading, item.watchedRvCount,
                (item.product as? RewardedProduct)?.countToGetReward ?: 0, null,
                binding.ad, binding.tvPrice, binding.progress, binding.rvCounter,
                binding.rvCounterIcon
            )
        }

        /**
         * A booster group is shown only when the bonus has a finite amount of that booster, yet
         * counts are written for all five; the no-ads group follows hasNoAds instead.
         */
        fun bindBonus(bonus: ProductBonus) {
            binding.boosters.noAdsGroup.visibility =
                if (bonus.hasNoAds) View.VISIBLE else View.GONE
            binding.boosters.undoGroup.visibility =
                if (bonus.hasFiniteBooster(BoosterType.UNDO)) View.VISIBLE else View.GONE
            binding.boosters.hintGroup.visibility =
                if (bonus.hasFiniteBooster(BoosterType.HINT)) View.VISIBLE else View.GONE
            binding.boosters.shuffleGroup.visibility =
                if (bonus.hasFiniteBooster(BoosterType.SHUFFLE)) View.VISIBLE else View.GONE
            binding.boosters.extraCellGroup.visibility =
                if (bonus.hasFiniteBooster(BoosterType.EXTRA_CELL)) View.VISIBLE else View.GONE
            binding.boosters.reviveGroup.visibility =
                if (bonus.hasFiniteBooster(BoosterType.REVIVE)) View.VISIBLE else View.GONE
            binding.boosters.tvUndoCount.text =
                "${bonus.boosterAmount(BoosterType.UNDO)}"
            binding.boosters.tvHintCount.text =
                "${bonus.boosterAmount(BoosterType.HINT)}"
            binding.boosters.tvShuffleCount.text =
                "${bonus.boosterAmount(BoosterType.SHUFFLE)}"
            binding.boosters.tvCellsCount.text =
                "${bonus.boosterAmount(BoosterType.EXTRA_CELL)}"
            binding.boosters.tvReviveCount.text =
                "${bonus.boosterAmount(BoosterType.REVIVE)}"
        }

        /**
         * INVISIBLE keeps the badge's space so the row doesn't shift; when hidden, the old text
         * stays set but is not seen.
         */
        fun bindBottomBadge(text: String?) {
            if (text != null) {
                binding.tvOfferBadge.text = text
                binding.tvOfferBadge.visibility = View.VISIBLE
            } else {
                binding.tvOfferBadge.visibility = View.INVISIBLE
            }
        }

        fun bindTitle(titleKey: String?) {
            // A null key clears the title, so a recycled item shows no title from a previous one.
            binding.tvTitle.text =
                if (titleKey == null) "" else binding.root.context.getString(titleKey)
        }
    }

    private fun handleClick(holder: TopCarouselItemHolder, adapter: ShopHeaderAdapter, view: View) {
        // adapterPosition is NO_POSITION while the holder is being removed or changes are not yet
        // laid out; skipping that case avoids getItem(-1).
        val index = holder.adapterPosition
        if (index != RecyclerView.NO_POSITION) {
            adapter.itemClickListener?.invoke(adapter.getItem(index))
        }
    }
}
