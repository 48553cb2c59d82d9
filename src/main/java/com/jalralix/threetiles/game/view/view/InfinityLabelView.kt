/*
 * Shows either a countdown label or a "free" label inside one inflated layout, and switches
 * between them on request. updateTimer is the only entry point: it formats the remaining time off
 * the main thread in a coroutine and, when the requested mode changes, swaps the two labels either
 * instantly or through a 500 ms alpha cross-fade. Coroutines run in a lazily created main-thread
 * scope, and the running cross-fade is kept in timerAnimator. Detaching from the window cancels
 * both, and hiding the view cancels the cross-fade.
 */
package com.jalralix.threetiles.game.view.view

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import app.badge.TimeFormatter
import app.refill.InfinityLabelAnimator
import refill.InfinityLabelBase
import app.refill.InfinityLabelViewInjector
import app.refill.InfinityLabelVisibilityListener
import com.jalralix.threetiles.R
import com.jalralix.threetiles.databinding.ViewInfinityLabelBinding
import dagger.hilt.internal.UnsafeCasts
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import javax.inject.Inject

class InfinityLabelView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : InfinityLabelBase(context, attrs, defStyleAttr) {

    @Inject
    lateinit var formatter: TimeFormatter

    val binding: ViewInfinityLabelBinding

    private var scope: CoroutineScope? = null

    private var timerAnimator: ValueAnimator? = null

    private var timerShown = false

    private var timerJob: Job? = null

    init {
        // Injection happens once per instance and is skipped in the layout editor preview.
        if (!isInEditMode && !injected) {
            injected = true
            (generatedComponent() as InfinityLabelViewInjector).injectInfinityLabelView(UnsafeCasts.unsafeCast(this))
        }

        binding = ViewInfinityLabelBinding.inflate(LayoutInflater.from(context), this)

        if (attrs != null) {
            // Index 0 is the first attribute of the InfinityLabelView styleable; when it holds a
            // drawable, it replaces the label background.
            val array = context.obtainStyledAttributes(attrs, R.styleable.InfinityLabelView, defStyleAttr, 0)
            array.getDrawable(0)
                ?.let { binding.infiniteLabelBg.background = it }
            array.recycle()
        }
    }

    // The scope is rebuilt whenever it is missing or cancelled, so updateTimer still works after
    // onDetachedFromWindow cancels and clears it.
    private val actualScope: CoroutineScope
        get() {
            if (scope == null || !scope!!.isActive) {
                scope = CoroutineScope(Job() + Dispatchers.Main.immediate)
            }
            return scope!!
        }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Cancelling the scope also cancels any pending timerJob; timerShown is kept across
        // detach.
        timerAnimator?.cancel()
        timerAnimator = null
        scope?.cancel()
        scope = null
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)

        // Only this view's own visibility is checked, not that of changedView.
        if (getVisibility() == VISIBLE) {
            return
        }

        timerAnimator?.cancel()
        timerAnimator = null
    }

    fun updateTimer(timeLeft: Long, showTimer: Boolean, shouldAnimateTimer: Boolean) {
        if (getVisibility() != VISIBLE) {
            return
        }

        // The old job is cancelled, then joined inside the new coroutine, so it finishes before
        // the new text is written.
        timerJob?.cancel()
        val previousJob = timerJob
        timerJob = actualScope.launch {
            previousJob?.join()

            val text = withContext(Dispatchers.Default) {
                // Values below 1000 are formatted as 1000, so 0 or -200 both produce the text for
                // 1000.
                formatter.format(timeLeft.coerceAtLeast(1000L))
            }
            with(binding.infinityTimeLabel) {
                // The text is written only while the time label is visible and differs from the
                // current text.
                if (visibility == VISIBLE && getText() != text) {
                    binding.infinityTimeLabel.setText(text)
                }
            }
        }

        when (getVisibility()) {
            // Switching runs only on a change of mode, for example timerShown false with showTimer
            // true; repeated calls with the same mode only refresh the text.
            VISIBLE -> if (showTimer != timerShown) {
                timerAnimator?.cancel()
                timerAnimator = null

                timerShown = showTimer
                if (!shouldAnimateTimer) {
                    binding.infinityTimeLabel.visibility = if (showTimer) VISIBLE else GONE
                    binding.infinityFreeLabel.visibility = if (showTimer) GONE else VISIBLE
                    return
                }

                // animate switch
                val timerAlphaFrom = if (showTimer) 0f else 1f
                val timerAlphaTo = if (showTimer) 1f else 0f
                val freeAlphaFrom = if (showTimer) 1f else 0f
                val freeAlphaTo = if (showTimer) 0f else 1f

                // Both labels must be visible during the fade; the listener created with showTimer
                // receives the animator's lifecycle events.
                binding.infinityTimeLabel.visibility = VISIBLE
                binding.infinityFreeLabel.visibility = VISIBLE

                binding.infinityTimeLabel.alpha = timerAlphaFrom
                binding.infinityFreeLabel.alpha = freeAlphaFrom
                val animator = ValueAnimator.ofFloat(0f, 1f)
                animator.duration = 500
                animator.interpolator = LinearInterpolator()
                animator.addUpdateListener(
                    InfinityLabelAnimator(
                        this,
                        timerAlphaFrom,
                        timerAlphaTo,
                        freeAlphaFrom,
                        freeAlphaTo
                    )
                )

                animator.addListener(InfinityLabelVisibilityListener(this, showTimer))
                animator.start()
                // Stored so that the next switch, hiding or detaching can cancel it.
                timerAnimator = animator
            }
        }
    }

    companion object {

        const val INITIAL_VALUE = 0
    }
}
