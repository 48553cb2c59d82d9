/*
 * Builds and runs the show and hide animations for a campaign dialog. The content view scales
 * between 0 and 1 about its center while a dim view fades its alpha, and both play together in an
 * AnimatorSet with one shared duration. The current enter set and exit set are kept in two fields,
 * so a new start can stop the previous set first. Each field is cleared when its set ends or is
 * cancelled, and the exit set runs a caller action once it finishes.
 */
package campaign

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator

open class DialogAnimator {
    private var enterAnimator: Animator? = null
    private var exitAnimator: Animator? = null

    /**
     * Every animator built here uses this value, so a subclass can override it to change both the
     * content timing and the dim timing.
     */
    open fun getDuration() = 300L

    open fun createEnterAnimator(view: View): ValueAnimator {
        return createContentAnimator(view, true)
    }

    open fun createExitAnimator(view: View): ValueAnimator {
        return createContentAnimator(view, false)
    }

    /**
     * Scale is driven from the animated fraction rather than by animating properties directly, so
     * one 0 to 1 animator serves both directions. At fraction 0.25 the content is at scale 0.25
     * when showing and at 0.75 when hiding.
     */
    fun createContentAnimator(view: View, toShow: Boolean) : ValueAnimator {
        val ani = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = this@DialogAnimator.getDuration()
            interpolator = AccelerateDecelerateInterpolator()
        }

        with (ani) {
            addUpdateListener { valueAnimator ->
                val value = valueAnimator.animatedValue as? Float ?: 0f
                if (toShow) {
                    view.scaleX = value
                    view.scaleY = value
                } else {
                    view.scaleX = 1f - value
                    view.scaleY = 1f - value
                }
            }
        }
        return ani
    }

    fun createDimAnimator(
        view: View,
        toShow: Boolean
    ) : ObjectAnimator {
        val fromAlpha = if (toShow) 0f else 1f
        val toAlpha = if (toShow) 1f else 0f
        val ani = ObjectAnimator.ofFloat(view, View.ALPHA, fromAlpha, toAlpha)
        // Makes the view visible when the fade starts, so a hidden dim view appears as it fades
        // in.
        ani.addListener(VisibilityOnAnimationStartListener(view))
        ani.duration = getDuration()
        ani.interpolator = AccelerateDecelerateInterpolator()
        return ani
    }

    fun startEnterAnimation(contentView: View, dimView: View) {
        // Centers the scale pivot on the next layout of the content view; the listener removes
        // itself after one call.
        contentView.addOnLayoutChangeListener(PivotOnLayoutListener(contentView))
        val currentAnimator = enterAnimator
        // Stopping a running enter set keeps two sets from scaling the same views. Its cancel
        // listener clears the field before the new set is stored below.
        currentAnimator?.cancel()
        val set = AnimatorSet().apply {
            playTogether(
                createEnterAnimator(contentView),
                createDimAnimator(dimView, true)
            )
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animator: Animator) {
                    // no op
                }

                override fun onAnimationEnd(animator: Animator) {
                    enterAnimator = null
                }

                override fun onAnimationCancel(animator: Animator) {
                    // no op
                }

                override fun onAnimationStart(animator: Animator) {
                    // no op
                }
            })
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animator: Animator) {
                    // no op
                }

                override fun onAnimationEnd(animator: Animator) {
                    // no op
                }

                override fun onAnimationCancel(animator: Animator) {
                    enterAnimator = null
                }

                override fun onAnimationStart(animator: Animator) {
                    // no op
                }
            })
        }
        enterAnimator = set
        set.start()
    }

    fun startExitAnimation(contentView: View, dimView: View, action: () -> Unit) {
        val currentAnimator = exitAnimator
        if (currentAnimator != null) {
            // Listeners are removed before cancelling because cancel also reports end, which would
            // otherwise run the previous action as well as the new one.
            currentAnimator.removeAllListeners()
            if (currentAnimator.isRunning) {
                currentAnimator.cancel()
            }
        }
        val set = AnimatorSet().apply {
            playTogether(
                createExitAnimator(contentView),
                createDimAnimator(dimView, false)
            )
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animator: Animator) {
                    // no op
                }

                override fun onAnimationEnd(animator: Animator) {
                    exitAnimator = null
                    // This runs only when the set ends. A set whose listeners were stripped by a
                    // later call never reaches this point.
                    action.invoke()
                }

                override fun onAnimationCancel(animator: Animator) {
                    // no op
                }

                override fun onAnimationStart(animator: Animator) {
                    // no op
                }
            })
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animator: Animator) {
                    // no op
                }

                override fun onAnimationEnd(animator: Animator) {
                    // no op
                }

                override fun onAnimationCancel(animator: Animator) {
                    exitAnimator = null
                }

                override fun onAnimationStart(animator: Animator) {
                    // no op
                }
            })
        }
        exitAnimator = set
        set.start()

    }
}
