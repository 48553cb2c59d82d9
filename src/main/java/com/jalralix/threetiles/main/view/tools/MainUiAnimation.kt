/*
 * Slides the main screen's controls off-screen and back: the top bar, the bottom buttons and the
 * left and right slot columns. attach must run first to supply the binding and the menu view, and
 * an observer clears both when the fragment's view lifecycle is destroyed. hide and show flip a
 * visibility flag and return early if it already matches. They then build one keyframe animator
 * per screen edge and run all of them together in an AnimatorSet that invokes onComplete when it
 * ends. If the references are missing, the flag still flips and an empty set is started.
 */
package com.jalralix.threetiles.main.view.tools

import android.animation.Animator
import android.animation.AnimatorSet
import android.annotation.SuppressLint
import android.view.Gravity
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.jalralix.threetiles.databinding.FragmentMainBinding
import com.jalralix.threetiles.main.view.MainFragment
import com.jalralix.threetiles.utils.animation.keyFrameAnimatorByFrames
import javax.inject.Inject
import tile.master.connect.matching.game.R

@SuppressLint("RtlHardcoded")
class MainUiAnimation @Inject constructor() {

    /**
     * These are nulled on view destruction so that this injected object does not keep the
     * fragment's views.
     */
    private var binding: FragmentMainBinding? = null
    private var menuView: View? = null

    fun attach(mainFragment: MainFragment, binding: FragmentMainBinding, menuView: View) {
        this.binding = binding
        this.menuView = menuView
        // Each call to attach registers another observer on the current view lifecycle.
        mainFragment.viewLifecycleOwner.lifecycle.addObserver(
            object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    this@MainUiAnimation.binding = null
                    this@MainUiAnimation.menuView = null
                }
            }
        )
    }

    /**
     * The flag starts as true, so show is ignored until hide has run once.
     */
    private var visible: Boolean = true
    
    fun hide(onComplete: (() -> Unit)? = null) {
        if (!visible) {
            return
        }
        // The flag is set before the animation starts, so a repeated hide during the slide-out
        // does nothing.
        visible = false
        animateMenuElements(false, onComplete)
    }

    fun show(onComplete: (() -> Unit)? = null) {
        if (visible) {
            return
        }
        visible = true
        animateMenuElements(true, onComplete)
    }

    private fun animateMenuElements(isShow: Boolean, onComplete: (() -> Unit)?) {
        val animators: MutableList<Animator> = mutableListOf()
        // Slide animators are added only when both the binding and the menu view are present.
        binding?.let { binding ->
            menuView?.let { menuView ->
                val overlapDistance = binding.root.resources.getDimension(
                    R.dimen.menu_transition_overshoot
                )
                // The top group moves by a distance taken from tleBanner1, so all five views
                // travel the same amount.
                animators.addSlideAnimation(
                    listOf(
                        binding.starButton,
                        binding.profileBtn,
                        binding.tleBanner1,
                        binding.tleBanner2,
                        binding.tleBanner3
                    ),
                    binding.tleBanner1,
                    binding.root,
                    isShow,
                    Gravity.TOP,
                    overlapDistance,
                )
                // The bottom group, including the menu view, uses rightBtn's position to decide
                // how far it slides down.
                animators.addSlideAnimation(
                    listOf(
                        binding.leftBtn,
                        binding.rightBtn,
                        menuView,
                        binding.finishThemeBtn
                    ),
                    binding.rightBtn,
                    binding.root,
                    isShow,
                    Gravity.BOTTOM,
                    overlapDistance
                )
                animators.addSlideAnimation(
                    listOf(
                        binding.slotLeft1,
                        binding.slotLeft2,
                        binding.slotLeft3,
                        binding.slotLeft4
                    ),
                    binding.slotLeft1,
                    binding.root,
                    isShow,
                    Gravity.LEFT,
                    overlapDistance
                )
                animators.addSlideAnimation(
                    listOf(
                        binding.slotRight1,
                        binding.slotRight2,
                        binding.slotRight3,
                        binding.slotRight4
                    ),
                    binding.slotRight1,
                    binding.root,
                    isShow,
                    Gravity.RIGHT,
                    overlapDistance
                )
            }
        }
        // All groups start at once, and the set ends when its longest child ends.
        AnimatorSet().apply {
            playTogether(animators)
            addListener(CompletionListener(onComplete))
            start()
        }
    }

    /**
     * Forwards only the end event to the optional callback; the other events are ignored.
     */
    private class CompletionListener(
        private val onComplete: (() -> Unit)?
    ) : Animator.AnimatorListener {
        override fun onAnimationEnd(animation: Animator) {
            onComplete?.invoke()
        }

        override fun onAnimationStart(animation: Animator) {
            // ignore
        }

        override fun onAnimationCancel(animation: Animator) {
            // ignore
        }

        override fun onAnimationRepeat(animation: Animator) {
            // ignore
        }
    }

    companion object {
        private fun MutableList<Animator>.addSlideAnimation(
            elements: List<View>,
            referenceView: View,
            parent: ConstraintLayout,
            isShow: Boolean,
            gravity: Int,
            overlapDistance: Float
        ) {
            // Showing takes 533 ms and hiding takes 400 ms.
            val showShowAnimationDuration = 533L
            val hideShowAnimationDuration = 400L
            // The offset that pushes the reference view fully past its edge. For example, a LEFT
            // reference whose right edge is 120 px gives -120, and a RIGHT reference at left 900
            // in a 1080 px wide parent gives 180. Any gravity other than LEFT, TOP or RIGHT is
            // treated as bottom.
            val initialOffset = when (gravity) {
                Gravity.LEFT -> -referenceView.right.toFloat()
                Gravity.TOP -> -referenceView.bottom.toFloat()
                Gravity.RIGHT -> (parent.width - referenceView.left).toFloat()
                else -> (parent.height - referenceView.top).toFloat()
            }
            // Showing travels from off-screen to the rest position (0), and hiding travels the
            // reverse way.
            val startOffset = if (isShow) initialOffset else 0f
            val endOffset = if (isShow) 0f else initialOffset

            // The sign always points inward, so the overshoot pushes elements toward the screen
            // centre for every edge.
            val overlapOffset = when (gravity) {
                Gravity.LEFT, Gravity.TOP -> overlapDistance
                else -> -overlapDistance
            }
            // Showing passes the rest position by overlapOffset at frame 13 of 24 and then settles
            // at frame 24.
            val currentValueAnimator = if (isShow) {
                keyFrameAnimatorByFrames(
                    0 to startOffset,
                    13 to endOffset + overlapOffset, // show element bounce
                    24 to endOffset
                )
            } else {
                // Hiding first nudges inward to overlapOffset at frame 8 and then leaves the
                // screen by frame 24.
                keyFrameAnimatorByFrames(
                    0 to startOffset,
                    8 to overlapOffset,
                    24 to endOffset
                )
            }
            // The elements are placed at the start offset right away, before the set runs, so that
            // on show they do not appear at rest before the slide begins.
            setSlideOffset(gravity, elements, startOffset)
            currentValueAnimator.apply {
                duration = if (isShow) showShowAnimationDuration else hideShowAnimationDuration
                interpolator = LinearInterpolator()
                // Per-frame updates go to MainUiAlphaListener, and MainUiCancelListener receives
                // endOffset along with the same gravity and elements.
                addUpdateListener(MainUiAlphaListener(gravity, elements))
                addListener(MainUiCancelListener(endOffset, gravity, elements))
                this@addSlideAnimation.add(this)
            }
        }
    
        /**
         * LEFT and RIGHT move the elements along translationX; every other gravity moves them
         * along translationY.
         */
        internal fun setSlideOffset(gravity: Int, elements: List<View>, startOffset: Float) {
            if (gravity == Gravity.LEFT || gravity == Gravity.RIGHT) {
                elements.forEach { it.translationX = startOffset }
            } else {
                elements.forEach { it.translationY = startOffset }
            }
        }
    }
}
