/*
 * Feeds the shop screen's RecyclerView from a diffed list of BaseItem subtypes, giving each
 * subtype one of four row layouts: a looping top carousel, a titled bottom offer, a no-ads offer
 * and a grid-style single offer. getItemViewType picks the layout, and onCreateViewHolder inflates
 * it; for single offers it also fixes the item width from the parent's measured width and the
 * constructor spacing values. bind fills a holder in full, while bindWithPayloads changes only the
 * parts named by keys in a payload map. The bottom and single offer holders share bindButton for
 * their purchase button, and clicks and carousel page views go out through two mutable callback
 * fields that are read when each event happens.
 */
package com.jalralix.threetiles.shop.view

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.optional.getString
import app.util.getColorCompat
import com.jalralix.threetiles.boosters.BoosterType
import com.jalralix.threetiles.databinding.ItemShopBottomOfferBinding
import com.jalralix.threetiles.databinding.ItemShopNoAdsOfferBinding
import com.jalralix.threetiles.databinding.ItemShopSingleOfferBinding
import com.jalralix.threetiles.databinding.ShopTopCarouselBinding
import com.jalralix.threetiles.inapps.model.ProductBonus
import com.jalralix.threetiles.inapps.model.RewardedProduct
import com.jalralix.threetiles.shop.vm.ShopViewModel
import tile.master.connect.matching.game.R

/**
 * columnsCount, edgeSpace, horizontalSpace and verticalSpace are pixel and column values used only
 * for single-offer rows: once for the width in onCreateViewHolder and again for the margins in
 * bindMargins. The list must therefore be laid out with the same column count.
 */
class ShopAdapter(
    val columnsCount: Int,
    val availableWidthPercent: Float,
    val edgeSpace: Int,
    val horizontalSpace: Int,
    val verticalSpace: Int
) : ListAdapter<BaseItem, ShopAdapter.BaseShopItemHolder>(ShopDiffCallback()) {

    /**
     * The view type ids below link getItemViewType to onCreateViewHolder, so a new row type needs
     * a branch in both.
     */
    companion object {
        const val TYPE_TOP_CAROUSEL = 1
        const val TYPE_BOTTOM_OFFER = 2
        const val TYPE_SINGLE_NO_ADS = 3
        const val TYPE_SINGLE_OFFER = 4

        /**
         * Sets the button to exactly one of four states by setting the visibility of all five
         * views on every path, so a recycled row never keeps views from its previous state.
         */
        @SuppressLint("SetTextI18n")
        fun bindButton(
            price: String?,
            isRv: Boolean,
            isRvLoading: Boolean,
            watchedRvCount: Int,
            targetRvCount: Int,
            adColorResId: Int?,
            adView: TextView,
            priceView: TextView,
            progressView: View,
            rvCounterView: TextView,
            rvCounterIconView: View
        ) {
            // isRv marks a rewarded-video product. For a plain product, price is shown, and a null
            // price falls back to the buy label.
            if (isRv) {
                // While a rewarded video is loading, only the progress view shows.
                if (isRvLoading) {
                    progressView.visibility = View.VISIBLE
                    priceView.visibility = View.GONE
                    adView.visibility = View.GONE
                    rvCounterView.visibility = View.GONE
                    rvCounterIconView.visibility = View.GONE

                } else {
                    // When one video or fewer earns the reward, the row shows the get label with
                    // the ad icon. adColorResId tints the icon, and a null value falls back to
                    // taupe_gray.
                    if (targetRvCount <= 1) {
                        priceView.text = priceView.getResources().getString(R.string.tiles_shop_get_button)
                        priceView.visibility = View.VISIBLE
                        adView.visibility = View.VISIBLE
                        adView.setTextColor(
                            ResourcesCompat.getColor(adView.getResources(), adColorResId ?: R.color.taupe_gray, null)
                        )
                        rvCounterView.visibility = View.GONE
                        rvCounterIconView.visibility = View.GONE
                        progressView.visibility = View.GONE
                    } else {
                        // When several videos are needed, a counter shows progress instead, e.g. 2
                        // of 5 watched reads "2/5".
                        rvCounterView.text = "$watchedRvCount/$targetRvCount"
                        rvCounterView.visibility = View.VISIBLE
                        rvCounterIconView.visibility = View.VISIBLE
                        priceView.visibility = View.GONE
                        adView.visibility = View.GONE
                        progressView.visibility = View.GONE
                    }
                }
            } else {
                priceView.setText(price ?: priceView.resources.getString(R.string.tiles_shop_buy_button))
                priceView.visibility = View.VISIBLE
                adView.visibility = View.GONE
                progressView.visibility = View.GONE
                rvCounterView.visibility = View.GONE
                rvCounterIconView.visibility = View.GONE
            }
        }
    }

    /**
     * Both callbacks are read when each event happens, so they can be set or swapped after holders
     * exist. A null value drops the event.
     */
    var itemClickListener: ((BaseItem) -> Unit)? = null
    var carouselItemShown: ((CarouselItem, Boolean) -> Unit)? = null

    override fun getItemViewType(position: Int): Int {
        // An unknown subtype maps to -1, which makes onCreateViewHolder throw rather than bind it
        // to a wrong layout.
        return when (getItem(position)) {
            is TopCarouselList -> TYPE_TOP_CAROUSEL
            is TitledProductItem -> TYPE_BOTTOM_OFFER
            is BgResourceItem -> TYPE_SINGLE_NO_ADS
            is AmountBonusItem -> TYPE_SINGLE_OFFER
            else -> -1
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseShopItemHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_TOP_CAROUSEL -> {
                TopCarouselHolder(ShopTopCarouselBinding.inflate(inflater, parent, false))
            }
            TYPE_BOTTOM_OFFER -> {
                BottomOfferHolder(ItemShopBottomOfferBinding.inflate(inflater, parent, false))
            }
            TYPE_SINGLE_NO_ADS -> {
                NoAdsOfferHolder(ItemShopNoAdsOfferBinding.inflate(inflater, parent, false))
            }
            TYPE_SINGLE_OFFER -> {
                // Example with a 1000 px parent, availableWidthPercent 0.5, 2 columns,
                // horizontalSpace 10 and edgeSpace 20: marginLeft = 0.5 * 1000 / 2 = 250 and
                // itemWidth = (1000 - 500 - 10 - 40) / 2 = 225.
                val parentWidth: Int = parent.measuredWidth
                val marginLeft: Int =
                    ((1 - availableWidthPercent) * parent.measuredWidth / 2).toInt()
                // Integer division drops the remainder, so the columns may fill up to columnsCount
                // - 1 pixels less than the space given.
                var itemWidth: Int =
                    (parent.measuredWidth - marginLeft * 2 - (columnsCount - 1) * horizontalSpace - edgeSpace * 2) / columnsCount

                val binding = ItemShopSingleOfferBinding.inflate(inflater, parent, false)
                val rootView = binding.root
                (rootView.layoutParams as RecyclerView.LayoutParams).let {
                    it.width = itemWidth
                    rootView.layoutParams = it
                }
                SingleOfferHolder(binding, parentWidth, itemWidth, marginLeft)
            }
            else -> {
                throw IllegalArgumentException("Unknown shop list element with itemType=$viewType")
            }
        }
    }

    override fun onViewDetachedFromWindow(holder: BaseShopItemHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.onViewDetachedFromWindow()
    }

    override fun onBindViewHolder(holder: BaseShopItemHolder, position: Int) {
        holder.bind(getItem(position))
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: BaseShopItemHolder, position: Int, payloads: MutableList<Any>) {
        val diffs = payloads.mapNotNull { it as? Map<String, Any> }.filter { it.isNotEmpty() }
        if (diffs.isNotEmpty()) {
            diffs.forEach { holder.bindWithPayloads(it) }
            return
        }
        // With no usable map, the base adapter falls back to the full onBindViewHolder(holder,
        // position) above.
        super.onBindViewHolder(holder, position, payloads)
    }

    /**
     * Every holder gets the row click by default. Subclasses must provide a full bind and a
     * payload bind that leaves views without a key as they are.
     */
    abstract inner class BaseShopItemHolder(val root: ViewGroup) : RecyclerView.ViewHolder(root) {

        val context: Context get() = root.context

        init {
            root.setOnClickListener {
                // adapterPosition is NO_POSITION while the row is being removed or the list is
                // updating. The guard skips such clicks instead of reading a bad index.
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    itemClickListener?.invoke(getItem(position))
                }
            }
        }

        abstract fun bind(item: BaseItem)
        abstract fun bindWithPayloads(diffs: Map<String, Any>)
        open fun onViewDetachedFromWindow() {

        }
    }

    inner class TopCarouselHolder(val binding: ShopTopCarouselBinding) : BaseShopItemHolder(binding.root) {

        /**
         * isManually records whether the next page selection came from the user (true) or from
         * code (false). Every programmatic setCurrentItem clears it first.
         */
        private var adapter: ShopHeaderAdapter? = null
        private var isManually = false
        private var lastSelectedPageIndex = -1

        private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {

            override fun onPageScrollStateChanged(state: Int) {
                when (state) {
                    // Once a swipe settles or a new drag starts, a jump without animation moves
                    // the pager off a wrap copy onto the real page. For items A, B, C the list is
                    // C, A, B, C, A with itemCount 5: page 0 jumps to 3 and page 4 jumps to 1.
                    ViewPager2.SCROLL_STATE_IDLE, ViewPager2.SCROLL_STATE_DRAGGING -> {
                        binding.pager.let {
                            adapter?.apply {
                                val lastPosition = itemCount
                                when (it.currentItem) {
                                    0 -> {
                                        isManually = false
                                        it.setCurrentItem(lastPosition - 2, false)
                                    }
                                    lastPosition - 1 -> {
                                        isManually = false
                                        it.setCurrentItem(1, false)
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Page 0 is the leading copy, so indicator index = position - 1. Page 1 lights dot 0.
            override fun onPageSelected(position: Int) {
                binding.pageIndicator.setSelection(position - 1)
                // Repeated selection of the same page is reported only once. After reporting,
                // isManually turns true, so later selections count as user swipes until code
                // clears it again.
                if (lastSelectedPageIndex != position) {
                    adapter?.getItemAtPosition(position)?.let {
                        carouselItemShown?.invoke(it, isManually)
                    }
                    isManually = true
                    lastSelectedPageIndex = position
                }
            }
        }

        init {
            // Clicks are handled by the carousel pages instead of the whole row
            root.setOnClickListener(null)
            adapter = ShopHeaderAdapter().apply {
                itemClickListener = { this@ShopAdapter.itemClickListener?.invoke(it) }
            }
            binding.pager.adapter = adapter
            binding.pager.registerOnPageChangeCallback(pageChangeCallback)
            // Three pages on each side stay attached besides the current one.
            binding.pager.offscreenPageLimit = 3
        }


        override fun bind(item: BaseItem) {
            (item as? TopCarouselList)?.let {
                // A copy is taken so that adding the wrap copies leaves the item's own list
                // unchanged.
                val resultList = it.topCarouselListItems.toMutableList()
                if (resultList.isNotEmpty()) {
                    // Wrap the list with copies of its ends for endless scrolling
                    val lastItem = resultList.last()
                    val firstItem = resultList.first()
                    resultList.add(0, lastItem)
                    resultList.add(firstItem)
                }
                // The indicator counts only real pages; coerceAtLeast keeps an empty list at 0
                // dots instead of -2.
                binding.pageIndicator.count = (resultList.size - 2).coerceAtLeast(0)
                binding.pageIndicator.setSelection(0)
                adapter?.submitList(resultList)
                isManually = false
                // Page 1 is the first real item. isManually was cleared just before, so the
                // selection this causes is reported as automatic.
                binding.pager.setCurrentItem(1, false)
            }
        }

        /**
         * A carousel change rebinds the whole pager rather than patching single pages.
         */
        override fun bindWithPayloads(diffs: Map<String, Any>) {
            if (diffs.containsKey("payload_top_carousel")) {
                bind(diffs["payload_top_carousel"] as TopCarouselList)
            }
        }

        /**
         * Moves one page forward with animation and marks the move as automatic. When it lands on
         * the trailing copy, the idle callback jumps back to page 1, which keeps the loop going.
         * The target is 0 only when currentItem equals itemCount.
         */
        fun handleAutoScroll() {
            val selected = binding.pager.currentItem
            val target = if (selected == (adapter?.itemCount ?: 0)) 0 else selected + 1
            isManually = false
            binding.pager.setCurrentItem(target, true)
        }
    }

    inner class BottomOfferHolder(
        val binding: ItemShopBottomOfferBinding
    ) : BaseShopItemHolder(binding.root) {

        override fun bind(item: BaseItem) {
            (item as? TitledProductItem)?.run {
                bindTitle(titleKey)
                binding.boosters.run {
                    bindBonus(product.bonus)
                }
                bindBottomBadge(bottomBadgeText)
                // Only a RewardedProduct has a video target. Other products pass 0, which
                // bindButton ignores because isRv is false.
                val rewardedProduct = product as? RewardedProduct
                bindButton(
                    priceText,
                    rewardedProduct != null,
                    isRvLoading,
                    watchedRvCount,
                    rewardedProduct?.countToGetReward ?: 0,
                    null,
                    binding.ad,
                    binding.tvPrice,
                    binding.progress,
                    binding.rvCounter,
                    binding.rvCounterIcon
                )
            }
        }

        /**
         * Each key is handled on its own, so one payload can update any mix of title, bonus,
         * button and badge. Missing keys leave those views untouched.
         */
        override fun bindWithPayloads(diffs: Map<String, Any>) {
            if (diffs.containsKey("payload_title")) {
                val titleKey = diffs["payload_title"] as String?
                bindTitle(titleKey)
            }
            if (diffs.containsKey("payload_bonus")) {
                val bonus = diffs["payload_bonus"] as ProductBonus
                bindBonus(bonus)
            }
            if (diffs.containsKey("payload_button")) {
                val payload = diffs["payload_button"] as ShopDiffCallback.ButtonPayload
                bindButton(
                    payload.priceText,
                    payload.isRv,
                    payload.isRvLoading,
                    payload.rvWatched,
                    payload.rvTarget,
                    null,
                    binding.ad,
                    binding.tvPrice,
                    binding.progress,
                    binding.rvCounter,
                    binding.rvCounterIcon
                )
            }
            if (diffs.containsKey("payload_bottom_badge")) {
                val text = diffs["payload_bottom_badge"] as String?
                bindBottomBadge(text)
            }
        }

        /**
         * A missing badge uses INVISIBLE, so the badge keeps its layout space and the row does not
         * shift.
         */
        private fun bindBottomBadge(text: String?) {
            if (text != null) {
                binding.tvOfferBadge.text = text
                binding.tvOfferBadge.visibility = View.VISIBLE
            } else {
                binding.tvOfferBadge.visibility = View.INVISIBLE
            }
        }

        private fun bindTitle(titleKey: String?) {
            // A null key clears the title already shown.
            binding.tvTitle.text = titleKey?.let { binding.root.context.getString(it) }
        }

        /**
         * Each booster group shows only when the bonus holds a finite amount of that booster.
         * Count texts are filled in even for hidden groups.
         */
        private fun bindBonus(bonus: ProductBonus) {

            binding.boosters.run {
                noAdsGroup.setVisibility(if (bonus.hasNoAds) View.VISIBLE else View.GONE)
                undoGroup.setVisibility(if (bonus.hasFiniteBooster(BoosterType.UNDO)) View.VISIBLE else View.GONE)
                hintGroup.setVisibility(if (bonus.hasFiniteBooster(BoosterType.HINT)) View.VISIBLE else View.GONE)
                shuffleGroup.setVisibility(if (bonus.hasFiniteBooster(BoosterType.SHUFFLE)) View.VISIBLE else View.GONE)
                extraCellGroup.setVisibility(if (bonus.hasFiniteBooster(BoosterType.EXTRA_CELL)) View.VISIBLE else View.GONE)
                reviveGroup.setVisibility(if (bonus.hasFiniteBooster(BoosterType.REVIVE)) View.VISIBLE else View.GONE)

                tvUndoCount.text = bonus.boosterAmount(BoosterType.UNDO).toString()
                tvHintCount.text = bonus.boosterAmount(BoosterType.HINT).toString()
                tvShuffleCount.text = bonus.boosterAmount(BoosterType.SHUFFLE).toString()
                tvCellsCount.text = bonus.boosterAmount(BoosterType.EXTRA_CELL).toString()
                tvReviveCount.text = bonus.boosterAmount(BoosterType.REVIVE).toString()

            }
        }
    }

    inner class NoAdsOfferHolder(val binding: ItemShopNoAdsOfferBinding) :
        BaseShopItemHolder(binding.root) {
        /**
         * The no-ads row has no rewarded-video state, so it only sets a price label.
         */
        override fun bind(item: BaseItem) {
            (item as? BgResourceItem)?.run {
                bindBg(bgResId)
                bindPrice(priceText)
            }
        }

        override fun bindWithPayloads(diffs: Map<String, Any>) {
            if (diffs.containsKey("payload_bg")) {
                // A null background id leaves the current background as it is.
                val bgResId = diffs["payload_bg"] as Int?
                bindBg(bgResId)
            }
            if (diffs.containsKey("payload_button")) {
                // The safe cast means a payload of any other type shows the buy label, just as a
                // null price does.
                val payload = diffs["payload_button"] as? ShopDiffCallback.ButtonPayload
                bindPrice(payload?.priceText)
            }
        }

        private fun bindBg(bgResId: Int?) {
            bgResId?.let {
                binding.bg.setBackgroundResource(bgResId)
            }
        }

        private fun bindPrice(priceText: String?) {
            binding.tvPrice.text = priceText ?: binding.root.resources.getString(R.string.tiles_shop_buy_button)
        }
    }

    /**
     * fullWidth is the parent width and edgeOffset the side margin, both taken when the holder was
     * created. bindMargins needs them to place the row in its column.
     */
    inner class SingleOfferHolder(
        val binding: ItemShopSingleOfferBinding, private val fullWidth: Int,
        private val itemWidth: Int, private val edgeOffset: Int
    ) : BaseShopItemHolder(binding.root) {

        override fun bind(item: BaseItem) {
            (item as? AmountBonusItem)?.run {
                // Margins are set first because they depend on the row's place among the grid
                // items, not on the item data.
                bindMargins()
                bindTopIcon(headerIconResId)
                bindBg(bgResId)
                bindAmount(amount)
                bindBonus(bonus)
                bindDiscount(discount)
                val rewardedProduct = product as? RewardedProduct
                bindButton(
                    priceText,
                    rewardedProduct != null,
                    isRvLoading,
                    watchedRvCount,
                    rewardedProduct?.countToGetReward ?: 0,
                    adColorResId,
                    binding.ad,
                    binding.tvPrice,
                    binding.progress,
                    binding.rvCounter,
                    binding.rvCounterIcon
                )
            }
        }

        /**
         * payload_order means the row moved. Its column may have changed, so only the margins are
         * recomputed.
         */
        override fun bindWithPayloads(diffs: Map<String, Any>) {
            if (diffs.containsKey("payload_top_icon")) {
                val iconResId = diffs["payload_top_icon"] as Int?
                bindTopIcon(iconResId)
            }
            if (diffs.containsKey("payload_bg")) {
                val bgResId = diffs["payload_bg"] as Int?
                bindBg(bgResId)
            }
            if (diffs.containsKey("payload_amount")) {
                val amount = diffs["payload_amount"] as ShopViewModel.SingleOfferAmount
                bindAmount(amount)
            }
            if (diffs.containsKey("payload_bonus")) {
                val bonus = diffs["payload_bonus"] as ShopViewModel.SingleOfferBonus
                bindBonus(bonus)
            }
            if (diffs.containsKey("payload_discount")) {
                val text = diffs["payload_discount"] as String?
                bindDiscount(text)
            }
            if (diffs.containsKey("payload_order")) {
                bindMargins()
            }
            if (diffs.containsKey("payload_button")) {
                val payload = diffs["payload_button"] as ShopDiffCallback.ButtonPayload
                bindButton(
                    payload.priceText,
                    payload.isRv,
                    payload.isRvLoading,
                    payload.rvWatched,
                    payload.rvTarget,
                    payload.adColorResId,
                    binding.ad,
                    binding.tvPrice,
                    binding.progress,
                    binding.rvCounter,
                    binding.rvCounterIcon
                )
            }
        }

        private fun bindTopIcon(iconResId: Int?) {
            iconResId?.let {
                binding.imvBonusIcon.setImageResource(iconResId)
            }
        }

        private fun bindDiscount(discount: String?) {
            if (discount != null) {
                binding.tvDiscount.text = discount
                binding.tvDiscount.visibility = View.VISIBLE
            } else {
                // A missing discount uses GONE, which collapses its space, unlike the INVISIBLE
                // bottom badge.
                binding.tvDiscount.visibility = View.GONE
            }
        }

        private fun bindAmount(amount: ShopViewModel.SingleOfferAmount) {
            binding.tvBonusCount.text = amount.amount.toString()
            binding.tvBonusCount.setTextColor(context.getColorCompat(amount.colorResId))
        }

        private fun bindBonus(bonus: ShopViewModel.SingleOfferBonus) {
            // The plural form of the text is picked from bonus.amount by the platform's quantity
            // rules.
            binding.tvBonusType.text = context.resources.getQuantityText(bonus.textResId, bonus.amount)
            binding.tvBonusType.setTextColor(context.getColorCompat(bonus.colorResId))
        }

        private fun bindBg(bgResId: Int?) {
            bgResId?.let {
                binding.bg.setBackgroundResource(bgResId)
            }
        }

        private fun bindMargins() {
            // The column comes from the offset after the first grid item. Continuing the 1000 px
            // example, an offset of 3 with 2 columns gives column 1.
            val startMargin = bindingAdapterPosition - firstGridItemPosition()
            val paddingLeftTemp = startMargin % columnsCount
            // The margin is measured from the start of the column's own cell, taken as fullWidth /
            // columnsCount per column. For column 1: 250 + 20 + (225 + 10) * 1 - 500 = 5, so the
            // row starts at 505. Column 0 gets 270, so that row ends at 495, leaving the 10 px
            // gap.
            val paddingLeft = (fullWidth / columnsCount) * paddingLeftTemp
            val fullOffsetLeft = edgeOffset + edgeSpace + (itemWidth + horizontalSpace) * paddingLeftTemp - paddingLeft

            root.let {
                val lp = (it.layoutParams as RecyclerView.LayoutParams).apply {
                    // Only the start and top margins are set here; the end and bottom margins are
                    // 0.
                    setMargins(fullOffsetLeft, verticalSpace, 0, 0)
                }
                it.layoutParams = lp
            }
        }

    }

    /**
     * Returns the index of the first AmountBonusItem in the current list. It is called from
     * SingleOfferHolder, whose own item is such an item, so the scan stops at or before that
     * holder's position.
     */
    fun firstGridItemPosition(): Int {
        var i = 0
        while (getItem(i) !is AmountBonusItem) {
            i++
        }
        return i
    }
}
