/*
 * Splits a flat list of level items into fixed-size pages and shows each page as one RecyclerView
 * row, while subclasses supply the layouts and bind each item and the final step. updateData
 * slices the items by pageSizes into PageData, and ListAdapter diffs the pages. onBindViewHolder
 * walks a page's items to set visibility, draw order, numbers and timers, then subscribes the
 * holder to Rx streams. Three subjects carry events: the current time for countdown timers, a page
 * index for a one-shot random Lottie micro animation, and a page index for the looping
 * current-level animation. Each holder filters the page-index events by its own adapter position
 * and keeps its subscriptions in its CompositeDisposable, which is cleared at the start of each
 * bind.
 */
package com.jalralix.threetiles.tle.map.view.adapter

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.jalralix.threetiles.theme.Theme
import com.jalralix.threetiles.tle.map.view.view.TlePageBackgroundView
import com.jalralix.threetiles.tle.map.vm.LevelItem
import app.lottie.doOnEndOnce
import app.lottie.doOnStartOnce
import io.reactivex.rxjava3.kotlin.addTo
import app.badge.TimeFormatter
import java.util.LinkedList

/**
 * ItemHolder wraps the views of one level on a page, and Holder wraps a whole page holding a list
 * of them.
 */
abstract class TleMapAdapter<ItemHolder : TleMapAdapter.ItemViewHolder, Holder : TleMapAdapter.PageViewHolder<ItemHolder>>(
    val theme: Theme,
    private val timeFormatter: TimeFormatter,
    val pageSizes: List<Int>
) : ListAdapter<TleMapAdapter.PageData, Holder>(DataDiffCallback()) {

    /**
     * Set to true when a micro animation starts and back to false after it ends.
     * startMicroAnimation drops requests while it is true, and because the flag is shared, a
     * playing animation on any page blocks new requests for every page.
     */
    var isAnimationActive: Boolean = false

    /**
     * Clears the adapter's animation flag when run.
     */
    class AnimationFlagReset(private val adapter: TleMapAdapter<*, *>) : Runnable {
        override fun run() {
            adapter.isAnimationActive = false
        }
    }

    /**
     * Receives the global level index, which is the page offset plus the item's index on the page;
     * the final step reports pageSizes.sum() - 1.
     */
    var itemClickListener: (levelIndex: Int) -> Unit = { }

    /**
     * A value of 0 means no time has arrived yet, so configTimer leaves the timer text untouched
     * until updateCurrentTime is called.
     */
    private var currentTime: Long = 0L
    /**
     * Replays the latest time to each new subscriber, so a timer bound after the last update still
     * gets a value at once.
     */
    private val currentTimeSubject = io.reactivex.rxjava3.subjects.BehaviorSubject.create<Long>()

    /**
     * Publish subjects deliver a page index only to holders subscribed at emit time, so a page
     * that is not bound misses the event.
     */
    private val microAnimationPage = io.reactivex.rxjava3.subjects.PublishSubject.create<Int>()
    private val currentLevelAnimation = io.reactivex.rxjava3.subjects.PublishSubject.create<Int>()

    init {
        // One empty placeholder page per size keeps getItem valid for every position before real
        // data arrives; onBindViewHolder skips empty pages.
        submitList(pageSizes.mapIndexed { pageIndex, _ -> PageData(pageIndex, emptyList(), 0) })
    }

    class DataDiffCallback : DiffUtil.ItemCallback<PageData>() {
        override fun areItemsTheSame(
            oldItem: PageData,
            newItem: PageData
        ): Boolean {
            return oldItem.index == newItem.index
        }

        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(
            oldItem: PageData,
            newItem: PageData
        ): Boolean {
            // Only the item lists are compared. In updateData each offset follows from the fixed
            // pageSizes, so it cannot change while the items stay equal.
            return oldItem.items == newItem.items
        }
    }

    /**
     * Each page gets its own view type, so a holder is only reused for the same page, and
     * newViewHolder receives the page index as the view type.
     */
    override fun getItemViewType(position: Int): Int = position

    /**
     * Counted from pageSizes, which matches the submitted list because every list is built by
     * mapping over pageSizes.
     */
    override fun getItemCount(): Int = pageSizes.size

    @SuppressLint("RtlHardcoded", "SetTextI18n")
    override fun onBindViewHolder(holder: Holder, position: Int) {
        // Drops the previous bind's subscriptions first; otherwise a rebound holder would stack
        // duplicate timer and animation handlers.
        holder.disposable.clear()

        val data = getItem(position)
        if (data.items.isEmpty()) return

        val isLastPage = position == itemCount - 1
        // When every level on the page is passed, the regular item views are hidden; the final
        // step on the last page is still bound.
        val onlyPassedItemsOnPage = data.items.all { it.state == LevelItem.LevelState.Passed }

        val pageMicroAnimations = LinkedList<LottieAnimationView>()
        data.items.forEachIndexed { pageItemIndex, levelItem ->
            val colorItemIndex = data.itemsIndexOffset + pageItemIndex

            // The last item of the last page is bound as the final step, not through an item
            // holder. With offset 40 and index 9, it shows the number 50.
            if (isLastPage && pageItemIndex == data.items.lastIndex) {
                bindFinalLevelItem(
                    holder,
                    colorItemIndex,
                    pageItemIndex,
                    levelItem,
                    position,
                    data,
                    pageMicroAnimations
                )

                holder.finalStepNumber?.apply {
                    if (this.visibility == View.VISIBLE) {
                        this.text = (colorItemIndex + 1).toString()
                    }
                }
                return@forEachIndexed
            }

            // Items beyond the number of item bindings on the page are skipped.
            val itemHolder = holder.itemsBindings.getOrNull(pageItemIndex) ?: return@forEachIndexed
            if (onlyPassedItemsOnPage) {
                itemHolder.root.visibility = View.GONE
            } else {
                itemHolder.root.visibility = View.VISIBLE

                bindLevelItem(
                    holder,
                    colorItemIndex,
                    pageItemIndex,
                    levelItem,
                    itemHolder,
                    position,
                    data,
                    pageMicroAnimations
                )

                // Drawing order of the item depends on its level state
                itemHolder.root.translationZ = when (levelItem.state.ordinal) {
                    // Keyed on the state's ordinal. State 2 uses 100 minus the global index so
                    // that earlier levels draw above later ones: index 5 gives 95 and index 12
                    // gives 88.
                    0 -> 2f
                    1 -> 3f
                    2 -> 100f - colorItemIndex
                    3 -> 100f
                    4 -> 1f
                    else -> throw NoWhenBranchMatchedException()
                }

                // The number is written only when it is already visible, so bindLevelItem or the
                // layout decides whether it shows.
                if (itemHolder.number.visibility == View.VISIBLE) {
                    itemHolder.number.text = "${colorItemIndex + 1}"
                }
                itemHolder.timer?.let {
                    configTimer(it, holder, levelItem)
                }
            }
        }

        // One passed flag per item, in page order, including the final item on the last page.
        holder.pageImage.windowVisibility =
            data.items.map { it.state == LevelItem.LevelState.Passed }

        if (isLastPage) {
            // The final item's timer is set up after the loop, and finalStep joins the micro
            // animation candidates after those the subclass added.
            val lastLevelItem = data.items.last()
            holder.finalStepTimer?.let {
                configTimer(it, holder, lastLevelItem)
            }
            pageMicroAnimations.add(holder.finalStep)
        }

        setupMicroAnimation(holder, pageMicroAnimations)
        setupCurrentLevelAnimation(holder, holder.currentLevelView)
    }

    @SuppressLint("RtlHardcoded")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        // Listeners are set once per holder, and the page is looked up at click time so the offset
        // matches the page now bound.
        return newViewHolder(parent, viewType).apply {
            itemsBindings.forEachIndexed { itemIndex, itemHolder ->
                itemHolder.root.setOnClickListener {
                    val clickedPageData = getItem(bindingAdapterPosition)
                    val clickedLevelItemIndex = clickedPageData.itemsIndexOffset + itemIndex
                    itemClickListener.invoke(clickedLevelItemIndex)
                }
            }
            if (viewType == itemCount - 1) {
                finalStep.setOnClickListener {
                    itemClickListener.invoke(pageSizes.sum() - 1)
                }
            }
        }
    }

    override fun onViewRecycled(holder: Holder) {
        super.onViewRecycled(holder)
        // Stops the looping current-level animation when its page leaves the screen.
        holder.currentLevelView?.cancelAnimation()
    }

    fun startMicroAnimation(page: Int) {
        // Requests are dropped, not queued, while another animation runs.
        if (!isAnimationActive) {
            microAnimationPage.onNext(page)
        }
    }

    fun startCurrentLevelAnimation(page: Int) {
        currentLevelAnimation.onNext(page)
    }

    private fun setupMicroAnimation(
        holder: Holder,
        microAnimations: LinkedList<LottieAnimationView>
    ) {
        microAnimationPage
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            .filter { it == holder.bindingAdapterPosition }
            .subscribe {
                val lastAnimatedLottie = holder.lastAnimatedLottieView
                // Leaves out the last played view, so the same view never plays twice in a row. If
                // it is the only visible candidate, nothing plays, and the reset to null lets it
                // be picked on the next request.
                val randomAnimation = microAnimations
                    .filter { it.visibility == View.VISIBLE && it != lastAnimatedLottie }
                    .randomOrNull()
                holder.lastAnimatedLottieView = randomAnimation
                randomAnimation?.let {
                    randomAnimation.doOnStartOnce {
                        isAnimationActive = true
                    }
                    randomAnimation.doOnEndOnce {
                        // The reset is posted to the view's queue, so it runs after the end
                        // callback returns.
                        randomAnimation.post {
                            isAnimationActive = false
                        }
                    }
                    randomAnimation.repeatCount = 0
                    randomAnimation.playAnimation()
                }
            }
            .addTo(holder.disposable)
    }

    /**
     * Subclasses bind one level and may add Lottie views to outLottie as micro animation
     * candidates.
     */
    abstract fun bindLevelItem(
        pageHolder: Holder,
        globalItemIndex: Int,
        pageItemIndex: Int,
        item: LevelItem,
        itemHolder: ItemHolder,
        pagePosition: Int,
        page: PageData,
        outLottie: MutableList<LottieAnimationView>
    )

    abstract fun bindFinalLevelItem(
        pageHolder: Holder,
        globalItemIndex: Int,
        pageItemIndex: Int,
        item: LevelItem,
        pagePosition: Int,
        page: PageData,
        outLottie: MutableList<LottieAnimationView>
    )

    abstract fun newViewHolder(parent: ViewGroup, pageIndex: Int): Holder

    /**
     * Walks a running sum of page sizes. For sizes [10, 12, 8], index 15 passes 10 and falls below
     * 22, so it returns page 1. An index of 30 or more returns 0, and an adapter with no pages
     * returns -1.
     */
    fun getLevelPage(index: Int): Int {
        if (itemCount == 0) return -1

        var total = 0
        pageSizes.forEachIndexed { page, pageSize ->
            total += pageSize
            if (index < total) return page
        }

        return 0
    }

    private fun setupCurrentLevelAnimation(holder: Holder, lottieView: LottieAnimationView?) {
        currentLevelAnimation
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            .filter { it == holder.bindingAdapterPosition }
            .subscribe {
                // Skips views that are already animating, so repeated events do not restart the
                // loop.
                if (lottieView != null && !lottieView.isAnimating) {
                    lottieView.apply {
                        repeatCount = LottieDrawable.INFINITE
                        playAnimation()
                    }
                }
            }
            .addTo(holder.disposable)
    }

    private fun configTimer(timerView: TextView, holder: Holder, item: LevelItem) {
        // Only levels in the NextToUnlock state show a countdown of unlockTime minus the current
        // time; all other states hide the timer.
        if (item.state == LevelItem.LevelState.NextToUnlock) {
            timerView.visibility = View.VISIBLE
            if (currentTime > 0) {
                val diff = item.unlockTime - currentTime
                timerView.text = timeFormatter.format(diff, true)
            }

            currentTimeSubject
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe { time ->
                    if (timerView.isAttachedToWindow) {
                        val lockedTime = item.unlockTime - time
                        timerView.text = timeFormatter.format(lockedTime, true)
                    }
                }
                .addTo(holder.disposable)
        } else {
            timerView.visibility = View.GONE
        }
    }

    fun updateCurrentTime(time: Long) {
        // The time is stored before it is emitted, so a bind that happens in between still shows
        // it at once.
        currentTime = time
        currentTimeSubject.onNext(time)
    }

    fun updateData(
        items: List<LevelItem>
    ) {
        // The items must cover the sum of pageSizes or subList throws, while an empty list yields
        // empty pages. For sizes [10, 12], page 0 gets items 0 to 9 with offset 0, and page 1 gets
        // items 10 to 21 with offset 10.
        var itemsOffset = 0
        submitList(pageSizes.mapIndexed { index, pageSize ->
            val levelItems =
                if (items.isNotEmpty()) items.subList(itemsOffset, itemsOffset + pageSize) else emptyList()
            val pageData = PageData(
                index = index,
                items = levelItems,
                itemsIndexOffset = itemsOffset
            )
            itemsOffset += pageSize
            pageData
        })
    }

    abstract class ItemViewHolder(
        val root: View
    ) {
        abstract val number: TextView
        /**
         * When null, no timer is configured for the item.
         */
        open val timer: TextView? = null
    }

    abstract class PageViewHolder<ItemHolder : ItemViewHolder>(
        root: View
    ) : RecyclerView.ViewHolder(root) {
        abstract val pageImage: TlePageBackgroundView
        abstract val itemsBindings: List<ItemHolder>
        abstract val finalStep: LottieAnimationView
        open val finalStepNumber: TextView? = null
        open val finalStepTimer: TextView? = null

        /**
         * When null, the current-level animation does nothing for this page.
         */
        var currentLevelView: LottieAnimationView? = null
        var lastAnimatedLottieView: LottieAnimationView? = null
        /**
         * Holds every Rx subscription made by the current bind of this holder.
         */
        var disposable = io.reactivex.rxjava3.disposables.CompositeDisposable()
    }

    /**
     * itemsIndexOffset is the global index of the page's first item.
     */
    class PageData(
        val index: Int,
        val items: List<LevelItem>,
        val itemsIndexOffset: Int
    )

}
