/*
 * Inflates a navigation item view into this frame and fills its icon and title from XML
 * attributes. The frame's own background is moved onto the inner background view. setBadgeCount
 * shows or hides the badge by editing every constraint set of the inner motion layout.
 */
package com.jalralix.threetiles.bottom_navigation

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.jalralix.threetiles.R
import com.jalralix.threetiles.databinding.NavigationItemViewBinding

class BottomNavigationItem(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {

    val icon: ImageView get() = binding.imvMenuIcon

    private val binding = NavigationItemViewBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        clipChildren = false
        clipToPadding = false

        val typedArray = attrs?.let {
            context.obtainStyledAttributes(it, R.styleable.BottomNavigationItem, 0, 0)
        }
        // A resource id of 0 means the attribute is absent or attrs was null, so that icon or
        // title keeps its layout default.
        val iconRes = typedArray?.getResourceId(1, 0)
            .takeIf { it != 0 }
        val titleRes = typedArray?.getResourceId(2, 0)
            .takeIf { it != 0 }
        typedArray?.recycle()

        background?.let {
            binding.bgView.background = it
            background = null
        }
        iconRes?.let(binding.imvMenuIcon::setImageResource)
        titleRes?.let(binding.tvMenuTitle::setText)
    }

    /**
     * Visibility is written into each constraint set and pushed back with updateState, so it holds
     * in whatever state the motion layout is in or moves to; a zero or negative count hides the
     * badge.
     */
    fun setBadgeCount(count: Int) = binding.run {
        if (count > 0) {
            tvBadge.text = "$count"
            motion.constraintSetIds.forEach {
                motion.getConstraintSet(it).run {
                    setVisibility(tile.master.connect.matching.game.R.id.tvBadge, View.VISIBLE)
                    motion.updateState(it, this)
                }
            }
        } else {
            motion.constraintSetIds.forEach {
                motion.getConstraintSet(it).run {
                    setVisibility(tile.master.connect.matching.game.R.id.tvBadge, View.GONE)
                    motion.updateState(it, this)
                }
            }
        }
    }
}
