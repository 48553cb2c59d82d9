/*
 * Shows the Christmas level map as three pages in a RecyclerView, holding 9, 9 and 7 levels.
 * Callers pass one flat level list to updateData, which slices it into PageItem entries and
 * submits them. onBindViewHolder then sets each level cell's visibility, icon animation, stacking
 * order and countdown timer from its LevelState. updateCurrentTime feeds the countdowns of every
 * bound timer, and startMicroAnimation asks the page at a given position to play one level
 * animation. The shared isAnimationActive flag makes new requests be ignored while an animation
 * plays, and each bind calls d() on the holder's disposable before setting up new timer and
 * animation handlers.
 */
package com.jalralix.threetiles.christmas.map.view

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import animation.doOnAnimationEnd
import animation.doOnAnimationStart
import com.jalralix.threetiles.christmas.map.vm.LevelItem
import com.jalralix.threetiles.christmas.map.vm.LevelItem.LevelState
import com.jalralix.threetiles.databinding.ViewXmasLevelBinding
import com.jalralix.threetiles.databinding.XmasPageBinding
import java.util.LinkedList
import tile.master.connect.matching.game.R
import timeformat.TimeFormatter

class XmasMapAdapter(
    private val timeFormatter: TimeFormatter
) : ListAdapter<XmasMapAdapter.PageItem, XmasMapAdapter.PageViewHolder>(DataDiffCallback()) {

    /**
     * One page of the map: its position, its slice of levels, and the global index of its first
     * level (0, 9 or 18 once data is loaded).
     */
    class PageItem(
        val pageIndex: Int,
        val items: List<LevelItem>,
        val firstItemIndex: Int,
    )

    /**
     * Levels per page, in page order; 25 levels in total, and the last level of the last page is
     * shown as the separate final step.
     */
    private val pageSizes = listOf(9, 9, 7)

    /**
     * True from the start of a micro animation until one second after it ends; startMicroAnimation
     * does nothing while it is set.
     */
    internal var isAnimationActive: Boolean = false

    /**
     * Receives the global zero-based level index of the tapped cell; the default does nothing.
     */
    var itemClickListener: (levelIndex: Int) -> Unit = {}

    /**
     * Zero means no time has been pushed yet, so configTimer leaves the timer text unchanged on
     * bind.
     */
    private var currentTime: Long = 0L

    private val currentTimeSubject = to.a_2.C0<Long>()

    private val microAnimationPage = to.b_2.C0<Int>()

    class PageViewHolder constructor(
        val binding: XmasPageBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        // Cell bindings in row-major order, so position n here matches item n of the page's level
        // slice.
        val itemsBindings: List<ViewXmasLevelBinding> = LinkedList<ViewXmasLevelBinding>().apply {
            add(binding.itemRow1Column1)
            add(binding.itemRow1Column2)
            add(binding.itemRow1Column3)

            add(binding.itemRow2Column1)
            add(binding.itemRow2Column2)
            add(binding.itemRow2Column3)

            add(binding.itemRow3Column1)
            add(binding.itemRow3Column2)
            add(binding.itemRow3Column3)
        }
        // Level cell that played the previous micro animation, skipped on the next pick when
        // another candidate exists.
        var lastAnimatedItemBinding: ViewXmasLevelBinding? = null

        var disposable = wn.b_2()
    }

    init {
        // Placeholder pages with no levels, so all three pages can be laid out before updateData
        // is called.
        submitList(pageSizes.mapIndexed { index, page -> PageItem(index, emptyList(), 0) })
    }

    override fun getItemCount(): Int = pageSizes.size

    /**
     * Walks the running total of page sizes; for level 17 the total goes 9 then 18, and 17 < 18
     * gives page 1. Indexes of 25 or more fall through and return page 0.
     */
    fun getLevelPage(levelIndex: Int): Int {
        if (itemCount == 0) return -1
        var startIndex = 0
        pageSizes.forEachIndexed { pageIndex, itemCount ->
            startIndex += itemCount
            if (levelIndex < startIndex) {
                return pageIndex
            }
        }
        return 0
    }

    @SuppressLint("RtlHardcoded")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder {
        val binding = XmasPageBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        // The view type equals the page position, so the first level index is the sum of earlier
        // page sizes, e.g. 9 + 9 = 18 for page 2.
        val startItemIndex = if (viewType == 0) 0 else pageSizes.subList(0, viewType).sum()

        val holder = PageViewHolder(binding)

        holder.itemsBindings.forEachIndexed { index, binding ->
            val levelIndex = index + startItemIndex
            // The level index is captured when the holder is created, which works because each
            // page has its own view type and holders are never shared across pages.
            binding.root.setOnClickListener {
                itemClickListener(levelIndex)
            }
        }
        // On the last page the third row is hidden and the final step stands for level 24 (25 −
        // 1), the seventh item of that page.
        if (viewType == itemCount - 1) {
            holder.binding.itemRow3Column1.root.visibility = View.GONE
            holder.binding.itemRow3Column2.root.visibility = View.GONE
            holder.binding.itemRow3Column3.root.visibility = View.GONE
            binding.finalStep.visibility = View.VISIBLE
            binding.finalStep.setOnClickListener {
                itemClickListener(pageSizes.sum() - 1)
            }
        }
        holder.binding.image.setImage(
            when (viewType) {
                0 -> R.drawable.xmas_page_1
                1 -> R.drawable.xmas_page_2
                else -> R.drawable.xmas_page_3
            }
        )
        return holder
    }

    /**
     * Requests are dropped while another animation is still playing or within its one-second
     * cooldown.
     */
    fun startMicroAnimation(position: Int) {
        if (isAnimationActive) {
            return
        }
        microAnimationPage.onNext(position)
    }

    fun updateCurrentTime(time: Long) {
        currentTime = time
        currentTimeSubject.onNext(time)
    }

    private fun configTimer(view: TextView, holder: PageViewHolder, item: LevelItem) {
        // The countdown is shown only for levels still waiting to unlock.
        if (item.state != LevelState.NextToUnlock &&
            item.state != LevelState.Locked) {
            view.visibility = View.GONE
            return
        }
        view.visibility = View.VISIBLE

        if (currentTime > 0L) {
            // Remaining time is unlockTime minus the latest pushed time.
            view.text = timeFormatter.format(item.unlockTime - currentTime)
        }

        currentTimeSubject
            .R(un.b_2.c())
            .d0 { time ->
                if (view.isAttachedToWindow) {
                    view.text = timeFormatter.format(item.unlockTime - time)
                }
            }.let { po.a_2.a(it, holder.disposable) }
    }

    @SuppressLint("RtlHardcoded")
    override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
        // Runs before any new handlers are set up for this holder, so a recycled holder starts
        // this bind fresh.
        holder.disposable.d()

        val item = getItem(position)

        val isLastPage = position == itemCount - 1

        // When every level of the page is passed, all grid cells of the page are hidden.
        val allItemsAreCompleted = item.items.all { it.state == LevelState.Passed }

        item.items
            .forEachIndexed { index, currentLevelItem ->

                if (!isLastPage || index != item.items.lastIndex) {

                    // Items beyond the nine cells are ignored.
                    val itemBinding = holder.itemsBindings.getOrNull(index) ?: return@forEachIndexed
                    if (allItemsAreCompleted) {
                        itemBinding.root.visibility = View.GONE
                        return@forEachIndexed
                    }
                    itemBinding.root.visibility = View.VISIBLE

                    val levelIndex = item.firstItemIndex + index

                    val state = currentLevelItem.state

                    itemBinding.mainImageLottie.visibility =
                        if (state == LevelState.Passed) View.GONE else View.VISIBLE

                    itemBinding.lock.visibility = when (state) {
                        LevelState.Locked,
                        LevelState.NextToUnlock,
                        LevelState.Unlocked -> View.VISIBLE
                        else -> View.GONE
                    }

                    itemBinding.number.visibility =
                        if (state == LevelState.Active) View.VISIBLE else View.GONE

                    itemBinding.checkmark.visibility =
                        if (state == LevelState.Passed) View.VISIBLE else View.GONE


                    // Passed levels get no new animation; their Lottie view is hidden above
                    // anyway.
                    val currentLottie: String? = when {
                        state == LevelState.Passed -> null
                        state == LevelState.Active && currentLevelItem.isGift -> "lottie/christmas/current_level_gift.json"
                        state == LevelState.Active && !currentLevelItem.isGift -> "lottie/christmas/current_level.json"

                        currentLevelItem.isGift -> "lottie/christmas/gift_level.json"

                        else -> "lottie/christmas/closed_level.json"
                    }

                    currentLottie?.run {
                        itemBinding.mainImageLottie.setAnimation(currentLottie)
                    }

                    if (itemBinding.number.visibility == View.VISIBLE) {
                        // Shows a one-based level number; page 1, cell 3 shows 13.
                        itemBinding.number.text = (levelIndex + 1).toString()
                    }

                    // Higher values are drawn on top: the active level at 100, and unlocked levels
                    // at 100 minus their index, so level 5 (95) lies over level 20 (80).
                    itemBinding.root.translationZ = when (state) {
                        LevelState.Locked -> 2f
                        LevelState.Passed -> 1f
                        LevelState.Unlocked -> 100f - levelIndex
                        LevelState.NextToUnlock -> 3f
                        LevelState.Active -> 100f
                    }

                    configTimer(itemBinding.timer, holder, currentLevelItem)
                }
            }

        // Skipped for the placeholder pages submitted in init.
        if(item.items.isNotEmpty()) {
            holder.binding.image.setItems(item.items)
        }

        if (isLastPage && item.items.isNotEmpty()) {
            configTimer(holder.binding.finalStepTimer, holder, item.items.last())
        }

        setupMicroAnimation(holder, item)
    }

    /**
     * Chooses a random visible level animation on this page and plays it once whenever
     * startMicroAnimation names this page.
     */
    private fun setupMicroAnimation(
        holder: PageViewHolder,
        item: PageItem
    ) {
        microAnimationPage
            .R(un.b_2.c())
            .z { page -> holder.adapterPosition == page }
            .d0 {
                val possibleAnimatedCandidates = holder.itemsBindings.filter {
                    it.mainImageLottie.visibility == View.VISIBLE
                }.run {
                    // With more than one candidate the previous one is excluded, so the same cell
                    // is not picked twice in a row.
                    if (size > 1) {
                        filter { it != holder.lastAnimatedItemBinding }
                    } else {
                        this
                    }
                }.randomOrNull()
                    .also { holder.lastAnimatedItemBinding = it }

                if (possibleAnimatedCandidates != null) {
                    possibleAnimatedCandidates.mainImageLottie.doOnAnimationStart {
                        isAnimationActive = true
                    }
                    possibleAnimatedCandidates.mainImageLottie.doOnAnimationEnd {
                        possibleAnimatedCandidates.mainImageLottie
                            .postDelayed({
                                isAnimationActive = false
                            }, 1000)
                    }

                    possibleAnimatedCandidates.mainImageLottie.repeatCount = 0
                    possibleAnimatedCandidates.mainImageLottie.playAnimation()
                }
            }.let { po.a_2.a(it, holder.disposable) }

    }

    /**
     * Needs at least 25 items; a shorter list makes subList throw. Page 1 gets items 9 to 17 with
     * firstItemIndex 9.
     */
    fun updateData(items: List<LevelItem>) {
        var startPositionDisplacement = 0
        submitList(
            pageSizes.mapIndexed { index, count ->
                val pageItems = items.subList(
                    startPositionDisplacement,
                    startPositionDisplacement + count
                )
                val item = PageItem(index, pageItems, startPositionDisplacement)
                startPositionDisplacement += count
                item
            }
        )
    }

    // Each page has its own view type, used as the page index in onCreateViewHolder.
    override fun getItemViewType(position: Int): Int = position

    /**
     * Pages match by index; their contents match when the level lists are equal under ==, so
     * LevelItem equality decides whether a page is rebound.
     */
    class DataDiffCallback : DiffUtil.ItemCallback<PageItem>() {
        override fun areItemsTheSame(oldItem: PageItem, newItem: PageItem): Boolean =
            oldItem.pageIndex == newItem.pageIndex

        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: PageItem, newItem: PageItem): Boolean =
            oldItem.items == newItem.items
    }
}
