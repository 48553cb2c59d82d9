/*
 * Draws one map page by walking its icon holders, which are keyed by absolute level index. For
 * each one it picks an icon from the level's state and shows its number, a countdown, or neither.
 * The countdown starts from the value passed to bind and then follows the observable on the main
 * thread. Each bind disposes the subscription kept from the previous bind before drawing.
 */
package com.jalralix.threetiles.halloween.map.view

import android.util.SparseArray
import android.view.View
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import com.jalralix.threetiles.halloween.map.vm.HalloweenLevelItem
import tle.TimeFormatter
import tle.TleStatusEvent
import tile.master.connect.matching.game.R
import levelmap.LevelStepHolder
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Page of Halloween level icons on the map.
 */
class PageViewHolder(
    itemView: View,
    private val steps: SparseArray<LevelStepHolder>,
    private val formatter: TimeFormatter,
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Subscription from the latest observeNextLevelTime call, disposed at the start of the next
     * bind.
     */
    private var timeDisposable: Disposable? = null

    private fun observeNextLevelTime(
        observable: Observable<Long>,
        stepHolder: LevelStepHolder
    ) {
        // Ticks only change the text while the timer view is attached, and a time of zero or less
        // clears the text instead of formatting it.
        timeDisposable = observable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { time ->
                    if (stepHolder.timer.isAttachedToWindow) {
                        stepHolder.timer.text = if (time <= 0) "" else formatter.format(time)
                    }
                }
    }

    fun bind(
        items: List<HalloweenLevelItem>,
        tleStatus: TleStatusEvent,
        nextLevelTime: Long,
        nextLevelTimeObservable: Observable<Long>
    ) {
        timeDisposable?.dispose()
        timeDisposable = null

        val steps = steps
        var position = 0
        val size = steps.size()
        // The SparseArray is walked by position, and each key is an absolute level index, so on
        // page 1 the key 10 reads items[10].
        while (position < size) {
            val index = steps.keyAt(position)
            val holder = steps.valueAt(position)

            // If the list is shorter than this index, the level is drawn locked with no label.
            val item = items.getOrNull(index)

            // Index 30 always gets the final-level icon and never shows a number or timer,
            // whatever its state.
            val isFinalLevel = index == 30
            @DrawableRes val iconResId = when {
                isFinalLevel -> R.drawable.halloween_final_level
                // NextToUnlock is checked before the null and Locked case, and item?.state keeps
                // this check safe when item is null.
                item?.state == HalloweenLevelItem.LevelState.NextToUnlock -> R.drawable.pumpkin_available
                item == null || item.state == HalloweenLevelItem.LevelState.Locked -> R.drawable.pumpkin_locked
                item.state == HalloweenLevelItem.LevelState.Passed -> R.drawable.pumpkin_passed
                item.state == HalloweenLevelItem.LevelState.Active -> R.drawable.punpkin_current
                else -> R.drawable.pumpkin_available
            }
            holder.icon.setImageResource(iconResId)

            // level.isPassed is checked apart from state, so a passed level still marked
            // NextToUnlock shows no countdown.
            val shouldHideContent = item == null ||
                    item.level.isPassed ||
                    isFinalLevel ||
                    item.state == HalloweenLevelItem.LevelState.Locked
            if (!shouldHideContent) {
                if (item.state == HalloweenLevelItem.LevelState.NextToUnlock) {
                    holder.levelNumber.visibility = View.GONE
                    holder.timer.visibility = View.VISIBLE
                    // This uses the same rule as the subscription: zero or less gives empty text.
                    if (nextLevelTime <= 0) {
                        holder.timer.text = ""
                    } else {
                        holder.timer.text = formatter.format(nextLevelTime)
                    }
                    observeNextLevelTime(nextLevelTimeObservable, holder)
                } else {
                    holder.levelNumber.visibility = View.VISIBLE
                    holder.timer.visibility = View.GONE
                    // Displayed numbers are 1-based, so index 0 shows "1".
                    holder.levelNumber.text = (index + 1).toString()
                }
            } else {
                holder.levelNumber.visibility = View.GONE
                holder.timer.visibility = View.GONE
            }
            position++
        }
    }

}
