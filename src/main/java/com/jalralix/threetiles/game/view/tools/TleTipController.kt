/*
 * Drives the tip bubble shown over a slot. setupTleTip subscribes to the view model's tipInfo and
 * sends backdrop and close-button taps to the view model. A non-null (hint, slot) pair arms a
 * one-shot layout listener on the tail, which positions the tail and container over the slot,
 * binds the hint and its click handlers, then shows or hides the tip. A null pair hides the tip.
 * Show and hide share the single animatorSet field, and each cancels the previous set first, so a
 * newer call replaces an unfinished one.
 */
package com.jalralix.threetiles.game.view.tools

import android.animation.AnimatorSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.updateLayoutParams
import com.jalralix.threetiles.databinding.FragmentGameBinding
import com.jalralix.threetiles.game.view.GameFragment
import com.jalralix.threetiles.game.vm.GameViewModel
import com.jalralix.threetiles.utils.animation.alphaAnimator
import com.jalralix.threetiles.utils.animation.cancelWithoutNotification
import com.jalralix.threetiles.utils.animation.delayAnimator
import com.jalralix.threetiles.utils.animation.scaleAnimator
import com.jalralix.threetiles.utils.view.getBoundsOnScreen
import app.campaign.isTablet
import app.game.BubbleHint
import app.game.TleBubbleHint
import app.badges.SlotInfo
import app.sound.setSoundClickListener
import tile.master.connect.matching.game.R
import app.collection.ui.applyForTleTip
import javax.inject.Inject

class TleTipController @Inject constructor() {

    /**
     * The most recently started show or hide set; null until the first one.
     */
    private var animatorSet: AnimatorSet? = null

    fun destroy() {
        // Does nothing if no animation has started yet.
        animatorSet?.cancelWithoutNotification()
    }

    fun setupTleTip(
        viewModel: GameViewModel,
        fragment: GameFragment,
        binding: FragmentGameBinding
    ) {
        viewModel.tipInfo.observe(
            fragment.viewLifecycleOwner,
            TipInfoHandler(viewModel, binding, fragment, this)
        )

        // The backdrop and the close button make the same close request. The controller does not
        // hide the tip here; hiding follows from later tipInfo values.
        binding.tleTipBg.setSoundClickListener(playerHolder = fragment) {
            viewModel.onCloseBubbleHintClicked()
        }
        binding.tleTipCloseBtn.setSoundClickListener(playerHolder = fragment) {
            viewModel.onCloseBubbleHintClicked()
        }
    }

    private class TipInfoHandler(
        private val model: GameViewModel,
        private val binding: FragmentGameBinding,
        private val fragment: GameFragment,
        private val controller: TleTipController
    ) : (Any?) -> Unit {
        override fun invoke(value: Any?) {
            // These casts are unchecked. A value that is not a Pair throws, and so does a second
            // element that is not a SlotInfo, including null.
            val tipInfo = value as Pair<*, *>?

            if (tipInfo != null) {
                val bubbleHint = tipInfo.first as BubbleHint?
                val slotInfo = tipInfo.second as SlotInfo
                // wait for position
                binding.tleTipTail.addOnLayoutChangeListener(
                    TleTipLayoutListener(
                        binding,
                        slotInfo,
                        fragment,
                        bubbleHint,
                        controller,
                        model
                    )
                )
            } else {
                // Hiding here passes no slot view.
                controller.hideTleTip(binding, null)
            }

        }
    }

    internal class TleTipLayoutListener(
        private val binding: FragmentGameBinding,
        private val slotInfo: SlotInfo,
        private val fragment: GameFragment,
        private val bubbleHint: BubbleHint?,
        private val controller: TleTipController,
        private val model: GameViewModel
    ) : View.OnLayoutChangeListener {
        override fun onLayoutChange(
            view: View, left: Int, top: Int, right: Int, bottom: Int,
            oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
        ) {
            // Removed first, because the layout param and constraint changes below request new
            // layouts that would otherwise run this listener again.
            view.removeOnLayoutChangeListener(this)

            val tailCenter = slotInfo.slotView.getBoundsOnScreen().centerX()
            // The slot's screen centre as a fraction of root width. For example, a centre at 540
            // on a 1080-wide root gives a bias of 0.5.
            val bias = tailCenter / (binding.root.width.toFloat())

            binding.tleTipTail.updateLayoutParams<ConstraintLayout.LayoutParams> {
                horizontalBias = bias
            }
            // Slot 0 aims the container left of centre and slot 1 at centre; any other index,
            // negatives included, gives 0.75.
            val biasTarget: Float = when (slotInfo.slotIndex) {
                0 -> 0.25f
                1 -> 0.50f
                else -> 0.75f
            }

            // Cloned from the root's current constraints, so only the container's horizontal links
            // change.
            val constraintSet = ConstraintSet().apply {
                clone(binding.root)
                // On tablets the container is anchored to the tail's edges and biased by slot. On
                // phones it spans the parent and is centred whatever the slot.
                if (isTablet(fragment.requireContext())) {
                    connect(R.id.tleTipContainer, ConstraintSet.START, R.id.tleTipTail, ConstraintSet.START)
                    connect(R.id.tleTipContainer, ConstraintSet.END, R.id.tleTipTail, ConstraintSet.END)
                    setHorizontalBias(R.id.tleTipContainer, biasTarget)

                } else {
                    connect(R.id.tleTipContainer, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                    connect(R.id.tleTipContainer, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                    setHorizontalBias(R.id.tleTipContainer, 0.5f)
                }
            }
            constraintSet.applyTo(binding.root)

            // Throws when tipInfo carried a null hint, because this path needs one even though the
            // handler's cast allows null.
            val hint = bubbleHint!!

            hint.applyForTleTip(
                binding.tleTipContent,
                binding.tleTipTail,
                binding.tleTipImage,
                binding.tleTipMessage,
                binding.tleTipBtn,
                binding.tleTipBg
            )
            // Button and container taps report the same hint to onBubbleTipButtonClicked, each
            // through its own listener class.
            binding.tleTipBtn.setSoundClickListener(
                playerHolder = fragment,
                listener = TipButtonClickListener(
                    model,
                    hint
                )
            )

            binding.tleTipContainer.setSoundClickListener(
                playerHolder = fragment,
                listener = TipContainerClickListener(
                    model,
                    hint
                )
            )

            // An invisible hint is still positioned and bound, but the tip animates out and the
            // slot view is passed along.
            if (hint.isVisible) {
                // Only TleBubbleHint has a close-button delay; other hints give null, which leaves
                // the close button untouched on show.
                val closeBtnDelay =
                    (hint as? TleBubbleHint)?.closeBtnDelay
                controller.showTleTip(
                    binding,
                    slotInfo.slotView,
                    closeBtnDelay
                )
            } else {
                controller.hideTleTip(
                    binding,
                    slotInfo.slotView
                )
            }

        }
    }

    /**
     * Keeps the hint bound at layout time, so a tap reports that hint even if tipInfo has changed
     * since.
     */
    internal class TipButtonClickListener(
        private val model: GameViewModel,
        private val bubbleHint: BubbleHint
    ) : (View) -> Unit {
        override fun invoke(view: View) {
            model.onBubbleTipButtonClicked(bubbleHint)
        }
    }

    internal class TipContainerClickListener(
        private val model: GameViewModel,
        private val bubbleHint: BubbleHint
    ) : (View) -> Unit {
        override fun invoke(view: View) {
            model.onBubbleTipButtonClicked(bubbleHint)
        }
    }


    /**
     * The backdrop fades from its current alpha, but the container and tail always scale from 1 to
     * 0, even if interrupted part-way.
     */
    internal fun hideTleTip(
        binding: FragmentGameBinding,
        slotView: View?
    ) {
        // A plain cancel still delivers the old set's cancel and end callbacks before the new set
        // is built, unlike destroy.
        animatorSet?.cancel()

        val tleTipBgAnimator = binding.tleTipBg
            .alphaAnimator(binding.tleTipBg.alpha, 0f)
        tleTipBgAnimator.duration = 300L

        val tleTipContainerAnimator = binding.tleTipContainer
            .scaleAnimator(1f, 0f)
        tleTipContainerAnimator.duration = 400L
        tleTipContainerAnimator.interpolator = DecelerateInterpolator(1.5f)

        val tleTipTailAnimator = binding.tleTipTail
            .scaleAnimator(1f, 0f)
        tleTipTailAnimator.duration = 400L
        tleTipTailAnimator.interpolator = DecelerateInterpolator(1.5f)

        // The button fades only if it is visible; otherwise a 1 ms delayAnimator takes its place
        // in the set.
        val tleTipCloseBtnAnimator =
            if (binding.tleTipCloseBtn.visibility == View.VISIBLE) {
                binding.tleTipCloseBtn
                    .alphaAnimator(binding.tleTipCloseBtn.alpha, 0f)
                    .also { alphaAnim ->
                        alphaAnim.duration = 200L
                        alphaAnim.interpolator = DecelerateInterpolator(1.5f)
                    }
            } else {
                delayAnimator(1L)
            }

        // The set lasts as long as its longest child: 400 ms from the container and tail.
        animatorSet = AnimatorSet().apply {
            addListener(TipPivotAnimatorListener(binding))
            addListener(TleTipAnimatorListener2(binding, slotView))
            playTogether(
                tleTipBgAnimator,
                tleTipContainerAnimator,
                tleTipTailAnimator,
                tleTipCloseBtnAnimator
            )
            start()
        }
    }

    /**
     * Animates the tip in from nothing: the backdrop to 0.9 alpha and the container and tail
     * scaling from 0 to 1. Visibility and pivots are set when the set starts.
     */
    internal fun showTleTip(
        binding: FragmentGameBinding,
        slotView: View,
        closeBtnDelay: Long?
    ) {
        animatorSet?.cancel()

        val tleTipBgAnimator = binding.tleTipBg
            .alphaAnimator(0f, 0.9f)
        tleTipBgAnimator.duration = 300L

        val tleTipContainerAnimator = binding.tleTipContainer
            .scaleAnimator(0f, 1f)
        tleTipContainerAnimator.duration = 400L
        tleTipContainerAnimator.interpolator = DecelerateInterpolator(1.5f)

        val tleTipTailAnimator = binding.tleTipTail
            .scaleAnimator(0f, 1f)
        tleTipTailAnimator.duration = 400L
        tleTipTailAnimator.interpolator = DecelerateInterpolator(1.5f)

        // Delays from 1 to 20000 ms fade the button in after that delay; for example, 1500 starts
        // the fade at 1.5 s and ends the set at 1.9 s. Zero is handled at start, and anything else
        // leaves the button alone.
        val tleTipCloseBtnAnimator = if (
            closeBtnDelay != null &&
            closeBtnDelay > 0L &&
            closeBtnDelay <= 20_000L
        ) {
            binding.tleTipCloseBtn
                .alphaAnimator(0f, 1f)
                .also { alphaAnim ->
                    alphaAnim.duration = 400L
                    alphaAnim.interpolator = DecelerateInterpolator(1.5f)
                    alphaAnim.startDelay = closeBtnDelay
                    // Zeroed now so the button stays transparent during the start delay.
                    binding.tleTipCloseBtn.alpha = 0f
                    alphaAnim.addListener(CloseButtonAnimatorListener(binding))
                }
        } else {
            delayAnimator(1L)
        }

        // Only the show set carries TleTipAnimatorListener, which makes the views visible at
        // start.
        animatorSet = AnimatorSet().apply {
            addListener(
                TleTipAnimatorListener(
                    binding,
                    closeBtnDelay,
                    slotView
                )
            )
            playTogether(
                tleTipBgAnimator,
                tleTipContainerAnimator,
                tleTipTailAnimator,
                tleTipCloseBtnAnimator
            )
            start()
        }
    }

}
