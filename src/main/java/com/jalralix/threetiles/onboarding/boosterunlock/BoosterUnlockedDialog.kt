/*
 * Shows a dialog announcing that a booster was unlocked. The nested creator packs the booster type
 * into the fragment arguments, and onViewCreated picks the icon, shows the amount and closes the
 * dialog when OK is tapped or when the onboarding state first reports done. After the enter fade
 * ends, four ray layers spin and two of them also pulse in scale, all inside one AnimatorSet kept
 * in raysAnimator. That set is cancelled before the exit fade and in onDestroyView. All frame
 * counts become milliseconds through MS_PER_FRAME.
 */
package com.jalralix.threetiles.onboarding.boosterunlock

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.dialog.DialogCreator
import app.dialog.DialogType
import app.optional.putEnum
import app.sound.bindClickSound
import com.jalralix.threetiles.boosters.BoosterType
import com.jalralix.threetiles.databinding.DialogBoosterUnlockedBinding
import com.jalralix.threetiles.utils.animation.alphaAnimator
import com.jalralix.threetiles.utils.animation.keyFrameAnimatorByFrames
import com.jalralix.threetiles.utils.view.scale
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlin.math.withSign
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import tile.master.connect.matching.game.R

@AndroidEntryPoint
class BoosterUnlockedDialog :
    Hilt_BoosterUnlockedDialog<BoosterUnlockedViewModel>(BoosterUnlockedViewModel::class) {

    private val binding by viewBinding(DialogBoosterUnlockedBinding::bind)

    override val transitionAnimateViews: List<View> by lazy { mutableListOf<View>() }

    override val layoutId: Int
        get() = R.layout.dialog_booster_unlocked

    class BoosterUnlockedScreen(
        @JvmField val boosterType: BoosterType
    ) : DialogCreator(DialogType.BoosterUnlocked) {

        /**
         * Builds a fresh dialog whose arguments hold the booster type under "ARG_BOOSTER_TYPE", so
         * the type is rebuilt from the Bundle rather than kept as a constructor parameter.
         */
        override fun getInstance(): BoosterUnlockedDialog {
            return BoosterUnlockedDialog().apply {
                arguments = Bundle().apply {
                    putEnum("ARG_BOOSTER_TYPE", boosterType)
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The when is used as an expression, so adding a constant to BoosterType requires a new
        // branch here before this compiles.
        binding.booster.setImageResource(
            when (viewModel.boosterType) {
                BoosterType.UNDO -> R.drawable.undo_brick_medium
                BoosterType.HINT -> R.drawable.hint_brick_medium
                BoosterType.SHUFFLE -> R.drawable.shuffle_brick_medium
                BoosterType.EXTRA_CELL -> R.drawable.add_cell_brick_medium
                BoosterType.REVIVE -> R.drawable.revive_brick_medium
            }
        )

        // distinctUntilChanged skips repeated equal values, and an amount of 3 is shown as "+3".
        viewModel.boosterNumber
            .distinctUntilChanged()
            .onEach {
                binding.numberOfBoosters.text = "+" + it.amount
            }
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .launchIn(viewLifecycleOwner.lifecycleScope)

        bindClickSound(binding.okBtn) {
            viewModel.close()
        }

        // Only the first non-null state with isDone set gets through take(1), so this path calls
        // close at most once per collection.
        viewModel.onboardingState
            .filterNotNull()
            .filter { it.isDone }
            .take(1)
            .onEach { viewModel.close() }
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Holds the running ray set so that a new start, the exit transition and onDestroyView can
     * cancel it.
     */
    private var raysAnimator: Animator? = null

    private fun startBoosterAnimation() {
        startRaysAnimation()
    }

    private fun startRaysAnimation() {
        // Cancelling first keeps a second start from leaving an older set still spinning the same
        // views.
        raysAnimator?.cancel()
        val rotationDirection = 1
        val rotationDirectionInv = -rotationDirection
        // Rays 1 and 2 turn opposite to rays 3 and 4, and their different frame counts give each
        // layer its own speed. For example, 1227 frames is about 20.4 seconds per turn.
        val anim0 = rotationAnimator(binding.boosterRays1, rotationDirectionInv, 1227L)
        val anim1 = rotationAnimator(binding.boosterRays2, rotationDirectionInv, 362L)
        val anim2 = rotationAnimator(binding.boosterRays3, rotationDirection, 645L)
        val anim3 = rotationAnimator(binding.boosterRays4, rotationDirection, 592L)

        // The pairs alternate between 0.5 and 1.4 across 303 frames, which gives four pulses per
        // cycle of about 5 seconds.
        val anim4 = scaleAnimator(
            binding.boosterRays1,
            303,
            0,
            0 to 0.5f,
            37 to 1.4f,
            78 to 0.5f,
            115 to 1.4f,
            156 to 0.5f,
            189 to 1.4f,
            230 to 0.5f,
            263 to 1.4f,
            303 to 0.5f,
        )

        // A start frame of 20 delays this pulse by about 333 ms, so rays 2 do not pulse in step
        // with rays 1.
        val anim5 = scaleAnimator(
            binding.boosterRays2,
            303,
            20,
            0 to 0.5f,
            36 to 1.4f,
            77 to 0.5f,
            110 to 1.4f,
            151 to 0.5f,
            190 to 1.4f,
            230 to 0.5f,
            261 to 1.4f,
            303 to 0.5f,
        )
        raysAnimator = AnimatorSet().apply {
            playTogether(anim0, anim1, anim2, anim3, anim4, anim5)
        }.also { it.start() }
    }

    private fun rotationAnimator(view: View, rotationDirection: Int, durationFrames: Long): ValueAnimator {
        // The animation runs from the current rotation to that value plus ±359.9 degrees, and the
        // sign comes from rotationDirection. Stopping just short of 360 keeps the end value
        // distinct from the start.
        val animator = ValueAnimator.ofFloat(view.rotation, 359.9f.withSign(rotationDirection) + view.rotation)
        animator.duration = (durationFrames * MS_PER_FRAME).toLong()
        animator.interpolator = LinearInterpolator()
        animator.repeatCount = ValueAnimator.INFINITE
        animator.repeatMode = ValueAnimator.RESTART
        animator.addUpdateListener { view.rotation = it.animatedValue as Float }
        // Unlike scaleAnimator, this starts the animator itself before it is returned to the set.
        animator.start()
        return animator
    }

    private fun scaleAnimator(
        view: View,
        durationFrames: Int,
        startFrame: Int,
        vararg frames: Pair<Int, Float>
    ): ValueAnimator {
        // keyFrameAnimatorByFrames receives the pairs of frame and scale value, and duration and
        // timing are set on its result here.
        val animator = keyFrameAnimatorByFrames(*frames)
        animator.duration = (durationFrames * MS_PER_FRAME).toLong()

        // ValueAnimator applies startDelay only before the first run, so later repeats follow each
        // other without a gap.
        if (startFrame > 0) {
            animator.startDelay = (startFrame * MS_PER_FRAME).toLong()
        }

        animator.interpolator = LinearInterpolator()
        animator.repeatMode = ValueAnimator.RESTART
        animator.repeatCount = ValueAnimator.INFINITE
        animator.addUpdateListener { view.scale(it.animatedValue as Float) }
        return animator
    }

    /**
     * Rays begin only after the enter fade has finished.
     */
    override fun afterAnimation(enter: Boolean) {
        super.afterAnimation(enter)
        if (enter) {
            startBoosterAnimation()
        }
    }

    /**
     * On exit the rays stop before the fade-out begins, and clearing the field lets a later enter
     * start a new set.
     */
    override fun beforeAnimation(enter: Boolean) {
        super.beforeAnimation(enter)

        if (!enter) {
            raysAnimator?.cancel()
            raysAnimator = null
        }
    }

    /**
     * Cancelling before super keeps update listeners from touching the binding's views once the
     * view is torn down.
     */
    override fun onDestroyView() {
        raysAnimator?.cancel()
        raysAnimator = null
        super.onDestroyView()
    }

    /**
     * The whole root fades from transparent to opaque over ENTER_DURATION ms.
     */
    override fun buildEnterAnimation(): Animator {
        return binding.root.alphaAnimator(0f, 1f)
            .setDuration(ENTER_DURATION)
    }

    override fun buildExitAnimation(): Animator {
        return binding.root.alphaAnimator(1f, 0f)
            .setDuration(EXIT_DURATION)
    }

    companion object {
        const val TAG = "BoosterUnlockedDialog"

        /**
         * Sets the view's scale from the animator's current Float value, the same update that
         * scaleAnimator's listener performs.
         */
        @JvmStatic
        fun onIconAnimationUpdate(animator: ValueAnimator, view: View) {
            view.scale(animator.animatedValue as Float)
        }

        /**
         * Sets the view's rotation from the animator's current Float value, the same update that
         * rotationAnimator's listener performs.
         */
        @JvmStatic
        fun onGlowAnimationUpdate(animator: ValueAnimator, view: View) {
            view.rotation = animator.animatedValue as Float
        }

        private const val ENTER_DURATION = 200L
        private const val EXIT_DURATION = 200L

        // Animation lengths are given in frames at 60 fps.
        private const val MS_PER_FRAME = 16.666666f
    }
}
