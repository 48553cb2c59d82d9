/*
 * A FrameLayout that inflates its revive-button layout into itself, reads a background and a title
 * from styled attributes, and has setters that show, hide or fill its child views. The state lives
 * only in those child views: each property getter returns a fixed default, not the last value set.
 * The setters do not depend on each other and can be called in any order after construction.
 */
package com.jalralix.threetiles.loose.view

import android.animation.AnimatorInflater
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.ClipDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.jalralix.threetiles.R.styleable
import com.jalralix.threetiles.databinding.ViewReviveButtonBinding
import tile.master.connect.matching.game.R

class ReviveButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Passing this as the parent attaches the inflated views directly to this FrameLayout.
     */
    val binding = ViewReviveButtonBinding.inflate(LayoutInflater.from(context), this)

    init {
        stateListAnimator = AnimatorInflater.loadStateListAnimator(context, R.animator.click_offset_state_animator)
        // Indices 0 and 1 follow the attribute order of the ReviveButton styleable. A missing
        // attribute falls back to the green background or the default revive title.
        val ta = context.obtainStyledAttributes(attrs, R.styleable.ReviveButton, 0, 0)
        binding.buttonContainer.setBackgroundResource(ta.getResourceId(0, R.drawable.green_btn))
        binding.title.setText(ta.getResourceId(1, R.string.tiles_defeat_revive_button))
        // The TypedArray has to be recycled once both values are read.
        ta.recycle()
    }

    @set:SuppressLint("SetTextI18n")
    var boosterCount: Int
        get() = 0
        set(value) {
            // A count of 0 or less hides the counter, while a count of 3 shows "3".
            binding.reviveCounter.isVisible = value > 0
            if (binding.reviveCounter.isVisible) {
                binding.reviveCounter.text = value.toString()
            }
        }

    @set:SuppressLint("SetTextI18n")
    var cost: Int
        get() = 0
        set(value) {
            // The cost and its icon appear only when the value is above 1: a cost of 1 hides both,
            // and a cost of 5 shows "-5".
            binding.cost.isVisible = value > 1
            binding.costIcon.isVisible = binding.cost.isVisible
            if (binding.cost.isVisible) {
                binding.cost.text = "-$value"
            }
        }

    /**
     * This is null when the mask background is not a ClipDrawable, and then maskProgress only
     * toggles visibility.
     */
    private val mask by lazy { binding.mask.background as? ClipDrawable }

    var maskProgress: Float
        get() = 0f
        set(value) {
            // Progress maps onto ClipDrawable's 0..10000 level range, so 0.25 gives level 2500. At
            // or below EPSILON the mask is hidden outright.
            mask?.level = (MAX_LEVEL * value).toInt()
            binding.mask.isInvisible = value <= EPSILON
        }

    var titleResId: Int
        get() = 0
        set(value) {
            binding.title.setText(value)
        }

    var isAdBadgeVisible: Boolean
        get() = false
        set(value) {
            binding.adBadge.isVisible = value
        }

    fun setRvCount(watched: Int, target: Int) {
        // The watched/target group and its icon show only when target exceeds 1. Watched is
        // written without a check of its own.
        binding.rvTarget.isVisible = target > 1
        binding.rvSlash.isVisible = binding.rvTarget.isVisible
        binding.rvWatched.isVisible = binding.rvTarget.isVisible
        binding.rvCounterIcon.isVisible = binding.rvTarget.isVisible
        if (binding.rvTarget.isVisible) {
            binding.rvTarget.text = target.toString()
            binding.rvWatched.text = watched.toString()
        }
    }

    companion object {
        private const val EPSILON = 1e-5f
        private const val MAX_LEVEL = 10000
    }
}
