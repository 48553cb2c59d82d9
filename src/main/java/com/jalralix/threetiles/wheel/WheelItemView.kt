/*
 * Renders one wheel sector from an icon, an amount label and a checkmark inflated into itself.
 * setupWithWheelItem picks the state from the item: a gained booster shows only the checkmark, and
 * anything else shows icon and amount. updateCount changes the label either instantly or with a
 * shrink-then-grow scale animation. The pivot is kept at the view's center on each size change,
 * and icon() hands the icon view to callers.
 */
package com.jalralix.threetiles.wheel

import android.animation.Animator
import android.animation.AnimatorSet
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.transition.TransitionManager
import com.jalralix.threetiles.databinding.WheelSectorItemBinding
import com.jalralix.threetiles.utils.animation.scaleAnimator
import com.jalralix.threetiles.utils.view.setImageResourceLite
import app.wheel.amount
import app.wheel.getCheckmarkResId
import app.wheel.getIconResId

class WheelItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: WheelSectorItemBinding = WheelSectorItemBinding.inflate(
        LayoutInflater.from(context),
        this,
    )

    fun setupWithWheelItem(item: WheelItem) {
        // Only a BoosterWheelItem can be gained; for other items the safe cast gives null, the
        // comparison is false, and the else branch runs.
        val booster = item as? BoosterWheelItem
        if (booster?.isGained == true) {
            if (binding.checkMark.isVisible.not()) {
                // The delayed transition starts only on the hidden-to-visible change, so rebinding
                // an already gained item does not animate.
                TransitionManager.beginDelayedTransition(this)
            }
            binding.checkMark.isVisible = true
            binding.checkMark.setImageResourceLite(item.getCheckmarkResId())
            // isInvisible keeps the icon's space in the layout, while isVisible false removes the
            // amount label from it.
            binding.icon.isInvisible = true
            binding.tvAmount.isVisible = false
        } else {
            binding.checkMark.isVisible = false
            updateIcon(item.getIconResId())
            // No animation here, so rebinding an item changes the label at once.
            updateCount(item.amount, false)
        }
    }

    /**
     * Negative amounts hide the label instead of showing a number, and withAnimation chooses
     * between an instant change and the scale animations below.
     */
    fun updateCount(amount: Int, withAnimation: Boolean = true) {
        // This returns early when the label is shown and its text already parses to amount. Text that is not a
        // number never matches.
        if (binding.tvAmount.isVisible && binding.tvAmount.text.toString().toIntOrNull() == amount) return

        // Instant path: a negative amount only hides the label and leaves the old text in it.
        if (withAnimation.not()) {
            when {
                amount < 0 -> binding.tvAmount.isInvisible = true
                else -> {
                    binding.tvAmount.text = amount.toString()
                    binding.tvAmount.isVisible = true
                }
            }

            return
        }

        // The shrink runs only if the label is shown. When it ends it writes the new text while
        // invisible, even for a negative amount.
        val hideAmountAnimator = if (binding.tvAmount.isVisible) {
            binding.tvAmount.scaleAnimator(1f, 0f).apply {
                duration = 100
                interpolator = AccelerateInterpolator()
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationCancel(animation: Animator) = Unit
                    override fun onAnimationEnd(animation: Animator) {
                        binding.tvAmount.text = amount.toString()
                        binding.tvAmount.isInvisible = true
                    }

                    override fun onAnimationRepeat(animation: Animator) = Unit
                    override fun onAnimationStart(animation: Animator) = Unit
                })
            }
        } else {
            null
        }

        // The grow runs only for amount >= 0; text and visibility are set when it starts, after
        // any shrink.
        val showAmountAnimator = when {
            amount >= 0 -> {
                binding.tvAmount.scaleAnimator(0f, 1f).apply {
                    duration = 100L
                    interpolator = DecelerateInterpolator()
                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationCancel(animation: Animator) = Unit
                        override fun onAnimationEnd(animation: Animator) = Unit
                        override fun onAnimationRepeat(animation: Animator) = Unit
                        override fun onAnimationStart(animation: Animator) {
                            binding.tvAmount.text = amount.toString()
                            binding.tvAmount.isVisible = true
                        }
                    })
                }
            }

            else -> null
        }

        // Played in sequence, 100 ms each: showing 3 and calling updateCount(5) shrinks, swaps to
        // 5 and grows, 200 ms in total. From 3, updateCount(-1) shrinks and stays hidden with text
        // -1. A hidden label with -1 gives an empty set and nothing changes.
        AnimatorSet().apply {
            playSequentially(listOfNotNull(hideAmountAnimator, showAmountAnimator))
        }.start()
    }

    /**
     * Always makes the icon visible again, undoing the invisible state set for gained boosters.
     */
    fun updateIcon(iconResId: Int) {
        binding.icon.isVisible = true
        binding.icon.setImageResourceLite(iconResId)
    }

    public override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // Pivot at the center so scaling and rotation happen around the middle: w=120, h=80 gives
        // pivot (60, 40).
        val pivotX = w / 2f
        val pivotY = h / 2f
        setPivotX(pivotX)
        setPivotY(pivotY)
    }

    /**
     * Exposes the icon view itself, so callers can change it outside setupWithWheelItem.
     */
    fun icon(): ImageView = binding.icon
}
