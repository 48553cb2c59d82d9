/*
 * Plays the registered Lottie views one at a time in ascending slot-key order, moving on to the
 * next visible view when the current one ends. The sparse array maps slot keys to views and
 * currentSlot holds the key expected to play. Every play, pause and clear call first cancels
 * whatever start is pending on the main-looper handler. Registering a view hooks its end and
 * composition-loaded events back into play.
 */
package app.badges

import android.os.Handler
import android.os.Looper
import android.util.SparseArray
import android.view.View.VISIBLE
import androidx.core.util.forEach
import androidx.core.util.keyIterator
import app.lottie.doOnEnd
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable

internal class AnimationSlotController {

    private var currentSlot = 0
    private val slots = SparseArray<LottieAnimationView>()

    /**
     * Only the delayed start and the advance task are posted here, so
     * removeCallbacksAndMessages(null) cancels both.
     */
    private val handler = Handler(Looper.getMainLooper())

    fun clear() {
        slots.forEach { _, v ->
            v.removeAllAnimatorListeners()
            v.removeAllLottieOnCompositionLoadedListener()
        }
        slots.clear()
        handler.removeCallbacksAndMessages(null)
        currentSlot = 0
    }

    fun pause() {
        slots.forEach { _, v ->
            v.pauseAnimation()
        }
        handler.removeCallbacksAndMessages(null)
    }

    fun play(immediately: Boolean = false) {
        val oldItemIndex = currentSlot
        handler.removeCallbacksAndMessages(null)

        if (slots.size() == 0) return

        // With keys 0, 2 and 5 and currentSlot 3 this picks 5, or wraps to 0 if 5 is hidden; if no
        // view qualifies it gives -1, and no view is found for it.
        val newItemIndex = slots
            .keyIterator()
            .asSequence()
            .firstOrNull { oldItemIndex <= it && hasVisibleComposition(slots[it]) } // get next view or same
            ?: slots
                .keyIterator()
                .asSequence()
                .firstOrNull { hasVisibleComposition(slots[it]) } //get first view
            ?: -1

        currentSlot = newItemIndex
        val view = slots[newItemIndex]
        // An immediate call resumes from the current progress, while any other call starts
        // playback after ANIMATION_FIRST_ITEM_DELAY ms.
        if (view != null && !view.isAnimating) {
            if (immediately) view.resumeAnimation()
            else {
                handler.postDelayed({
                    view.playAnimation()
                }, ANIMATION_FIRST_ITEM_DELAY)
            }
        }

        // Cancels every other running animation, so only one slot plays.
        for (i in 0 until slots.size()) {
            val key = slots.keyAt(i)
            val view1 = slots.valueAt(i)
            if (key != newItemIndex && view1.isAnimating) {
                view1.cancelAnimation()
            }
        }
    }

    fun registerView(index: Int, view: LottieAnimationView) {
        unregisterView(index)
        slots.put(index, view)
        // With zero repeats the animation ends once, and that end triggers the advance.
        view.repeatCount = 0
        view.removeAllAnimatorListeners()
        view.removeAllLottieOnCompositionLoadedListener()
        // when the current slot finishes, move on to the next one
        view.doOnEnd {
            // Ignores ends from a slot that is no longer current, or from a view that has been
            // replaced under the same key.
            if (index == currentSlot && slots[index] === view) {
                currentSlot = index + 1
                handler.post(ResumePlayTask(this@AnimationSlotController))
            }
        }
        // Lets a view whose composition loads late still be picked to play.
        view.addLottieOnCompositionLoadedListener { play() }
    }

    fun unregisterView(index: Int) {
        slots[index]?.removeAllAnimatorListeners()
        slots[index]?.removeAllLottieOnCompositionLoadedListener()
        slots.remove(index)
    }

    private class ResumePlayTask(private val controller: AnimationSlotController) : Runnable {
        override fun run() {
            controller.play(true)
        }
    }

    companion object {
        private const val ANIMATION_FIRST_ITEM_DELAY = 2000L

        private fun hasVisibleComposition(view: LottieAnimationView): Boolean {
            return view.visibility == VISIBLE && view.composition != null &&
                (view.drawable as? LottieDrawable)?.composition != null
        }
    }
}
