/*
 * Builds the menu's enter animation from three groups played together: the bottom buttons with the
 * menu slide up from below, the top bar slides down from above, and the side badge slots slide in
 * from the left and right with staggered starts. Each group is moved to its off-screen offset at
 * once. It is then keyframed past its rest position by the overshoot dimension and back to zero,
 * timed in 60 fps frames. A listener puts it back at zero when it ends. The companion also holds a
 * fade used when returning to the menu, along with per-frame helpers.
 */
package com.jalralix.threetiles.menu.view.transition

import android.animation.Animator
import android.animation.ValueAnimator
import android.animation.AnimatorSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.transition.Fade
import androidx.transition.Transition
import androidx.transition.TransitionValues
import com.jalralix.threetiles.utils.animation.delayAnimator
import com.jalralix.threetiles.utils.animation.keyFrameAnimatorByFrames
import tile.master.connect.matching.game.R

class MenuEnterTransition : Transition() {

    override fun createAnimator(
        sceneRoot: ViewGroup,
        startValues: TransitionValues?,
        endValues: TransitionValues?,
    ): Animator {
        // The bottom offset is measured from rightBtn, so without it no slides are built and a 200
        // ms delay is returned instead.
        if (sceneRoot.findViewById<View>(R.id.rightBtn) == null) {
            return delayAnimator(duration = 200)
        }
        val overshoot = sceneRoot.resources.getDimension(R.dimen.menu_transition_overshoot)

        val animators = mutableListOf<Animator>()
        addBottomViewsAnimator(animators, sceneRoot, overshoot)
        addTopViewsAnimator(animators, sceneRoot, overshoot)
        addBadgesAnimators(animators, sceneRoot, overshoot)
        // All groups start together; the badges' stagger comes from each badge animator's own
        // startDelay.
        return AnimatorSet().apply {
            playTogether(animators)
        }
    }

    private fun addBottomViewsAnimator(
        animators: MutableList<Animator>,
        sceneRoot: ViewGroup,
        overshoot: Float,
    ) {
        val menu = sceneRoot.findViewById<View>(R.id.menu) ?: return
        val rightBtn = sceneRoot.findViewById<View>(R.id.rightBtn) ?: return

        // Unlike the top list, nulls are kept here; applyBottomViewsTranslation skips them with a
        // safe call.
        val bottomViews = listOf(R.id.leftBtn, R.id.rightBtn, R.id.finishThemeBtn)
            .map { sceneRoot.findViewById<View>(it) }

        // Moves rightBtn's top edge to the scene's bottom edge: for a height of 1920 and a top of
        // 1700, the offset is 220.
        val offset = (sceneRoot.measuredHeight - rightBtn.top).toFloat()

        // Set now so the views already sit off-screen before the first animation frame.
        bottomViews.applyBottomViewsTranslation(menu, offset)

        // Starts at the offset, rises past rest by the overshoot at frame 13, and settles at 0 at
        // frame 24; 24 frames at 60 fps come to 400 ms, the duration set below.
        keyFrameAnimatorByFrames(
            0 to offset,
            13 to -overshoot,
            24 to 0f,
        ).apply {
            duration = 400
            interpolator = LinearInterpolator()
            animators += this
            addUpdateListener {
                bottomViews.applyBottomViewsTranslation(menu, it.animatedValue as Float)
            }
            // Resets the menu and the bottom views to a translation of 0 when the animator ends.
            addListener(BottomViewsResetListener(menu, bottomViews))
        }
    }

    private fun addTopViewsAnimator(
        animators: MutableList<Animator>,
        sceneRoot: ViewGroup,
        overshoot: Float,
    ) {
        // The top offset is taken from this banner, so the whole top group is skipped without it.
        val banner = sceneRoot.findViewById<View>(R.id.tleBanner1) ?: return

        val topViews = listOf(
            R.id.profileBtn, R.id.starButton,
            R.id.tleBanner1, R.id.tleBanner2, R.id.tleBanner3
        ).mapNotNull { sceneRoot.findViewById<View>(it) }

        // Lifts every top view by the banner's bottom: a bottom of 300 gives -300, which puts the
        // banner's lower edge at the scene's top.
        val offset = -banner.bottom.toFloat()

        topViews.applyTopViewsTranslation(offset)

        // Here a positive overshoot carries the views past rest downward before they return to 0.
        keyFrameAnimatorByFrames(
            0 to offset,
            13 to overshoot,
            24 to 0f,
        ).apply {
            duration = 400
            interpolator = LinearInterpolator()
            animators += this
            addUpdateListener { topViews.applyTopViewsTranslation(it.animatedValue as Float) }
            addListener(TopViewsResetListener(topViews))
        }
    }

    private fun addBadgesAnimators(
        animators: MutableList<Animator>,
        sceneRoot: ViewGroup,
        overshoot: Float,
    ) {
        // Left and right slots with the same number share a frame triple, so each row pair starts
        // 0, 3, 5 or 7 frames in.
        sceneRoot.findViewById<View?>(R.id.slotLeft1)?.let {
            addBadgeAnimator(animators, sceneRoot, it, true, overshoot, 0, 11, 19)
        }
        sceneRoot.findViewById<View?>(R.id.slotLeft2)?.let {
            addBadgeAnimator(animators, sceneRoot, it, true, overshoot, 3, 14, 22)
        }
        sceneRoot.findViewById<View?>(R.id.slotLeft3)?.let {
            addBadgeAnimator(animators, sceneRoot, it, true, overshoot, 5, 16, 24)
        }
        sceneRoot.findViewById<View?>(R.id.slotLeft4)?.let {
            addBadgeAnimator(animators, sceneRoot, it, true, overshoot, 7, 18, 26)
        }
        sceneRoot.findViewById<View?>(R.id.slotRight1)?.let {
            addBadgeAnimator(animators, sceneRoot, it, false, overshoot, 0, 11, 19)
        }
        sceneRoot.findViewById<View?>(R.id.slotRight2)?.let {
            addBadgeAnimator(animators, sceneRoot, it, false, overshoot, 3, 14, 22)
        }
        sceneRoot.findViewById<View?>(R.id.slotRight3)?.let {
            addBadgeAnimator(animators, sceneRoot, it, false, overshoot, 5, 16, 24)
        }
        sceneRoot.findViewById<View?>(R.id.slotRight4)?.let {
            addBadgeAnimator(animators, sceneRoot, it, false, overshoot, 7, 18, 26)
        }
    }

    private fun addBadgeAnimator(
        animators: MutableList<Animator>,
        sceneRoot: ViewGroup,
        view: View,
        isLeft: Boolean,
        overshoot: Float,
        startFrame: Int,
        overshootFrame: Int,
        endFrame: Int,
    ) {
        // Badges that are invisible or gone are neither offset nor animated.
        if (view.visibility != View.VISIBLE) return

        // A left badge shifts left by its right edge, so that edge lands at x = 0. A right badge
        // shifts by width minus left: with a width of 1080 and a left of 900 it moves 180, so its
        // left edge meets the scene's right edge.
        val offset: Float = when (isLeft) {
            true -> -view.right.toFloat()
            else -> (sceneRoot.width - view.left).toFloat()
        }

        // The overshoot points toward the centre: left badges pass rest to the right, right badges
        // to the left.
        val mid: Float = when (isLeft) {
            true -> overshoot
            else -> -overshoot
        }

        view.updateBadgeTranslation(offset)

        // Frames are relative to the badge's own start: slotLeft3 with 5, 16, 24 becomes 0, 11,
        // 19.
        keyFrameAnimatorByFrames(
            0 to offset,
            overshootFrame - startFrame to mid,
            endFrame - startFrame to 0f
        ).apply {
            // The float product is truncated: 5 frames give a delay of 83 ms, and 19 frames give a
            // duration of 316 ms.
            startDelay = (startFrame * FRAME_MILLIS).toLong()
            duration = ((endFrame - startFrame) * FRAME_MILLIS).toLong()
            interpolator = LinearInterpolator()
            animators += this
            addUpdateListener { view.translationX = it.animatedValue as Float }
            addListener(BadgeResetListener(view))
        }
    }

    // The differing values on menuRoot make the transition create an animator.
    override fun captureStartValues(transitionValues: TransitionValues) {
        // Only menuRoot records the key, so it is the one view whose start and end values differ.
        if (transitionValues.view.id == R.id.menuRoot) {
            transitionValues.values[SCENE_KEY] = false
        }
    }

    override fun captureEndValues(transitionValues: TransitionValues) {
        if (transitionValues.view.id == R.id.menuRoot) {
            transitionValues.values[SCENE_KEY] = true
        }
    }

    companion object {
        /**
         * Key under which the start and end flags are stored in TransitionValues.values.
         */
        private const val SCENE_KEY = "fake"

        @JvmStatic
        fun onEnterAnimationUpdate(animator: ValueAnimator, view: View) {
            view.translationX = animator.animatedValue as Float
        }

        // Duration of one frame at 60 fps, in milliseconds.
        private const val FRAME_MILLIS = 16.666666f

        /**
         * After truncation, the fade waits 66 ms (4 frames) and runs for 133 ms (8 frames).
         */
        fun exitToMenu(): Transition = Fade().apply {
            startDelay = (4 * FRAME_MILLIS).toLong()
            duration = (8 * FRAME_MILLIS).toLong()
        }

        /**
         * Puts the badge back at translation 0 when its animator ends.
         */
        class BadgeResetListener(
            private val view: View,
        ) : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                view.updateBadgeTranslation(0f)
            }

            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        }

        /**
         * The view parameter is the menu, which moves together with the bottom views.
         */
        class BottomViewsResetListener(
            private val view: View,
            private val bottomViews: List<View?>,
        ) : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                bottomViews.applyBottomViewsTranslation(view, 0f)
            }

            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        }

        /**
         * Puts every top view back at translation 0 when the animator ends.
         */
        class TopViewsResetListener(
            private val topViews: List<View>,
        ) : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                topViews.applyTopViewsTranslation(0f)
            }

            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        }

        /**
         * One frame of the bottom group's slide: the animator's value is the offset.
         */
        fun updateBottomViewsTranslation(menu: View, bottomViews: List<View?>, animator: ValueAnimator) {
            bottomViews.applyBottomViewsTranslation(menu, animator.animatedValue as Float)
        }

        /**
         * One frame of the top group's slide: the animator's value is the offset.
         */
        fun updateTopViewsTranslation(topViews: List<View>, animator: ValueAnimator) {
            topViews.applyTopViewsTranslation(animator.animatedValue as Float)
        }

        /**
         * Every top view gets the same vertical offset, so the group moves as one block.
         */
        private fun List<View>.applyTopViewsTranslation(offset: Float) {
            forEach { it.translationY = offset }
        }

        private fun List<View?>.applyBottomViewsTranslation(menu: View, offset: Float) {
            // The menu is always moved, while absent entries in the list are skipped.
            menu.translationY = offset
            forEach {
                it?.translationY = offset
            }
        }

        private fun View.updateBadgeTranslation(offset: Float) {
            translationX = offset
        }
    }
}
