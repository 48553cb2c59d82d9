/*
 * Runs the splash screen: a progress bar with a snail image that slides along it, and a hint line
 * whose text, colour and optional icon are swapped behind a fade. Three LiveData streams from the
 * view model drive it. Progress values move the snail and bar step by step, hint updates start the
 * fade swap, and the finish signal plays a one-second run to the bar's max, then calls
 * onProgressAnimationCompleted. The snail's travel distance is measured once, on the bar's first
 * layout. onStop cancels every animator and remembers whether the finishing run had started, so
 * onStart can replay it.
 */
package com.jalralix.threetiles.splash

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.jalralix.threetiles.core.fragments.BaseFragment
import com.jalralix.threetiles.databinding.FragmentSplashBinding
import com.jalralix.threetiles.utils.animation.cancelWithoutNotification
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import tile.master.connect.matching.game.R
import app.util.getColorCompat

@AndroidEntryPoint
class SplashFragment : BaseFragment<SplashViewModel>(R.layout.fragment_splash) {

    override val screenKey: String = "SPLASH"

    private val binding: FragmentSplashBinding by viewBinding(FragmentSplashBinding::bind)
    override val viewModel: SplashViewModel by viewModels()

    private var progressAnimator: Animator? = null
    private var hintChangeAnimator: Animator? = null
    private var snailAnimator: Animator? = null
    /**
     * Set in onStop only if the finishing run had been started. onStart clears it and restarts the
     * run from the bar's current value.
     */
    private var restartProgressAnimation: Boolean = false

    /**
     * Read in onCreate and added to the snail's travel distance.
     */
    private var progressBorderWidth: Int = 0

    /**
     * The snail's translationX at 100%. It stays 0 until the bar's first layout, so progress that
     * arrives earlier leaves the snail at the start.
     */
    private var snailTranslation: Int = 0

    override fun isSyncSuccessDialogAllowed(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        progressBorderWidth = requireContext().resources.getDimensionPixelSize(R.dimen.splash_border_width)
    }

    override fun onStart() {
        super.onStart()
        if (restartProgressAnimation) {
            restartProgressAnimation = false
            binding.startProgressAnimation()
        }
    }

    override fun onStop() {
        super.onStop()
        // Captured before the cancels below, because cancelling changes the animator's started
        // state.
        restartProgressAnimation = progressAnimator?.isStarted == true
        progressAnimator?.cancelWithoutNotification()
        snailAnimator?.cancelWithoutNotification()
        hintChangeAnimator?.cancelWithoutNotification()
    }

    override fun onBackPressed(): Boolean = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.onViewCreated()

        binding.progress.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                view: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                // Removes itself so the distance is measured only once. For example, a 600px bar,
                // a 40px snail and a 4px border give 564px.
                view.removeOnLayoutChangeListener(this)
                // Distance the snail travels from 0% to 100%, border included
                snailTranslation = (view.right - view.left)
                    .minus(binding.imvSnail.measuredWidth)
                    .plus(progressBorderWidth)
            }
        })

        viewModel.hintKeyData.observe(viewLifecycleOwner) {
            binding.showHintChange(it)
        }

        viewModel.progressData.observe(viewLifecycleOwner) {
            // The value is converted with toInt, then treated as a percentage by
            // onProgressChanged.
            onProgressChanged(it.toInt())
        }

        viewModel.finishProgressAnimation.observe(viewLifecycleOwner) {
            binding.startProgressAnimation()

        }
    }

    private fun FragmentSplashBinding.showHintChange(hintInfo: SplashHintInfo) {
        // Stops any swap still running, so only the latest hint is shown. Then it plays a 150 ms
        // fade-out followed by a 150 ms fade-in.
        hintChangeAnimator?.cancel()
        hintChangeAnimator = AnimatorSet().apply {
            playSequentially(
                buildFadeOutAnimator(hintInfo),
                buildFadeInAnimator()
            )
            start()
        }
    }

    private fun buildFadeOutAnimator(hintInfo: SplashHintInfo): Animator =
        ValueAnimator.ofFloat(1f, 0f).apply {
            duration = 150
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}

                // The content is replaced at the end of the fade-out, while both views are
                // transparent, so the fade-in reveals the new hint.
                override fun onAnimationEnd(animation: Animator) {
                    binding.tvSplashHint.text = getString(hintInfo.hintResId)
                    binding.tvSplashHint.setTextColor(
                        requireContext().getColorCompat(hintInfo.hintColorResId)
                    )
                    // A null icon clears the image with resource 0 and hides the view. The text is
                    // then centred instead of starting after the icon.
                    binding.imvHintIcon.setImageResource(hintInfo.iconResId ?: 0)
                    binding.imvHintIcon.isVisible = hintInfo.iconResId != null
                    binding.tvSplashHint.gravity = if (hintInfo.iconResId != null) {
                        Gravity.CENTER_VERTICAL or Gravity.START
                    } else {
                        Gravity.CENTER
                    }
                }
            })
            addUpdateListener {
                val alpha = it.animatedValue as Float
                binding.tvSplashHint.alpha = alpha
                binding.imvHintIcon.alpha = alpha
            }
        }

    private fun buildFadeInAnimator(): Animator {
        return ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 150
            addUpdateListener {
                val alpha = it.animatedValue as Float
                binding.tvSplashHint.alpha = alpha
                binding.imvHintIcon.alpha = alpha
            }
        }
    }

    private fun onProgressChanged(newProgress: Int) {
        // Maps the percentage onto snailTranslation. With 564px of travel, a progress of 50 gives
        // 282f.
        val newTranslation = snailTranslation.times(newProgress) / 100f

        snailAnimator?.cancel()
        // Starts from the snail's current offset, which may be a previous run's target, and moves
        // over 30 ms.
        snailAnimator = ValueAnimator.ofFloat(binding.imvSnail.translationX, newTranslation).apply {
            duration = 30
            addUpdateListener {
                binding.imvSnail.translationX = it.animatedValue as Float
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {
                    binding.imvSnail.translationX = newTranslation
                }
            })
            start()
        }

        // The bar itself is set at once; only the snail is animated.
        binding.progress.progress = newProgress
    }

    private fun FragmentSplashBinding.startProgressAnimation() {
        progressAnimator?.cancel()
        // Counts from the bar's current value to its max over one second. Each frame goes through
        // onProgressChanged, so the snail follows the bar.
        progressAnimator = ValueAnimator.ofInt(progress.progress, progress.max).apply {
            duration = 1000
            addUpdateListener {
                onProgressChanged(it.animatedValue as Int)
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}
                // Reports to the view model that the finishing run has ended.
                override fun onAnimationEnd(animation: Animator) {
                    viewModel.onProgressAnimationCompleted()
                }
            })
            start()
        }
    }

}
