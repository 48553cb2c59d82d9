/*
 * Splits the Halloween level map into three pages shown by a RecyclerView pager, building each
 * page's level icons once and re-drawing their state on every data change. Each position has its
 * own view type, so onCreateViewHolder knows which level range to lay out. updateLevels and
 * setTleStatus trigger a full rebind. updateLevelTimer pushes countdown ticks through the shared
 * BehaviorSubject, which bound pages subscribe to, so no rebind is needed. Clicks on any icon
 * reach the current levelClickListener with the absolute level index.
 */
package com.jalralix.threetiles.halloween.map.view

import android.util.SparseArray
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.jalralix.threetiles.databinding.HalloweenPageBinding
import com.jalralix.threetiles.halloween.map.vm.HalloweenLevelItem
import com.jalralix.threetiles.tle.data.TleType
import tle.TimeFormatter
import tle.TleStatusEvent
import tile.master.connect.matching.game.R
import levelmap.LevelStepHolder
import levelmap.levelPosition
import io.reactivex.rxjava3.subjects.BehaviorSubject

class HalloweenPagerAdapter(
    private val formatter: TimeFormatter,
) : RecyclerView.Adapter<PageViewHolder>() {

    /**
     * The argument is only a capacity hint, and the list starts empty.
     */
    private val levels = ArrayList<HalloweenLevelItem>(TleType.Halloween.levelCount())
    private var tleStatus: TleStatusEvent? = null

    /**
     * Latest countdown, handed to bind as the starting text so a freshly bound page shows a time
     * before the next tick.
     */
    private var nextLevelTimer: Long = 0
    private var levelClickListener: ((Int) -> Unit) = {}
    /**
     * A BehaviorSubject replays its latest tick to each new subscriber, including holders bound
     * after the tick was sent.
     */
    private val nextLevelTimerSubject = BehaviorSubject.create<Long>()

    /**
     * No pages appear until both levels and a status have arrived, because onBindViewHolder cannot
     * draw without the status.
     */
    override fun getItemCount(): Int =
        if (levels.isEmpty() || tleStatus == null) {
            0
        } else {
            3
        }

    fun updateLevels(items: List<HalloweenLevelItem>) {
        levels.clear()
        levels += items
        notifyDataSetChanged()
    }

    fun setTleStatus(value: TleStatusEvent?) {
        tleStatus = value
        notifyDataSetChanged()
    }

    fun getTleStatus(): TleStatusEvent? = tleStatus

    /**
     * Unlike updateLevelTimer, this does not emit, so bound pages keep their text until the next
     * bind or tick.
     */
    fun setNextLevelTimer(timer: Long) {
        nextLevelTimer = timer
    }

    fun getNextLevelTimer(): Long = nextLevelTimer

    fun updateLevelTimer(time: Long) {
        nextLevelTimer = time
        nextLevelTimerSubject.onNext(time)
    }

    fun setLevelClickListener(listener: (Int) -> Unit) {
        levelClickListener = listener
    }

    fun getLevelClickListener(): (Int) -> Unit = levelClickListener

    /**
     * Uses the same ranges as onCreateViewHolder, so level 15 gives page 1. It returns -1 while no
     * pages are shown or the level is outside 0..30.
     */
    fun getLevelPage(level: Int): Int {
        if (itemCount == 0) return -1

        return when (level) {
            in 0..9 -> 0
            in 10..20 -> 1
            in 21..30 -> 2
            else -> -1
        }
    }

    override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
        val tle = tleStatus ?: return

        holder.bind(levels, tle, nextLevelTimer, nextLevelTimerSubject)
    }

    /**
     * A distinct view type per position keeps RecyclerView from reusing a holder built for one
     * level range at another position.
     */
    override fun getItemViewType(position: Int): Int = position

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = HalloweenPageBinding.inflate(inflater, parent, false)
        binding.map.setBackgroundResource(
            R.drawable.stub
        )
        // The until ranges exclude their end, so page 0 holds levels 0..9, page 1 holds 10..20 (11
        // icons) and page 2 holds 21..30.
        val steps = when (viewType) {
            0 -> (0 until 10)
            1 -> (10 until 21)
            else -> (21 until 31)
        }
        // levelPosition values are scaled by density into pixel margins, e.g. x = 40 at density
        // 2.0 gives an 80 px left margin.
        val scale = parent.context.resources.displayMetrics.density
        val stepHolders = SparseArray<LevelStepHolder>()
        for (levelIndex in steps) {
            val stepView = inflater.inflate(R.layout.view_halloween_level, binding.root, false)
            val (x, y) = levelPosition(levelIndex)
            val layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            layoutParams.leftMargin = (x * scale).toInt()
            layoutParams.topMargin = (y * scale).toInt()

            stepView.layoutParams = layoutParams

            binding.root.addView(stepView)
            val stepHolder = LevelStepHolder(stepView)
            stepHolders.put(levelIndex, stepHolder)
            // The listener field is read at click time, so a listener set after the pages are
            // created still receives clicks.
            stepHolder.icon.setOnClickListener { levelClickListener.invoke(levelIndex) }
        }

        return PageViewHolder(binding.root, stepHolders, formatter)
    }
}
