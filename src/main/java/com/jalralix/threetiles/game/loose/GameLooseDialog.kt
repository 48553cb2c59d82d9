/*
 * Shows the lose dialog, in which the revive button's background fills over a timer length read
 * from remote config while the button and its counter badge pulse. When the fill animation ends,
 * the pulse stops, the revive content shrinks and fades out, and the restart button grows in with
 * a new title and message. The revive count comes from the view model's LiveData. Each running
 * animation is held in a field so that a new start can cancel the previous one and onDestroyView
 * can stop them all. Button clicks go to callbacks found on the parent fragment first, then on the
 * activity.
 */
package com.jalralix.threetiles.game.loose

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.core.animation.addListener
import androidx.core.view.isVisible
import app.tiles.core.analytics.Analytics
import app.tiles.core.analytics.AnalyticsAction
import app.tiles.core.analytics.AnalyticsEvent
import app.tiles.core.config.RemoteConfig
import app.tiles.core.config.RemoteConfigKey
import app.tiles.core.dialog.DialogType
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import com.jalralix.threetiles.databinding.DialogLooseExtraContentViewBinding
import com.jalralix.threetiles.dialogs.BaseDialogFragment
import com.jalralix.threetiles.gandalf.GandalfManager
import dagger.hilt.android.AndroidEntryPoint
import shared.util.ext.common.cancelAndNull
import shared.util.ext.common.logEvent
import shared.util.ext.common.onClick
import tile.master.connect.matching.game.R
import java.util.concurrent.TimeUnit
import javax.inject.Inject

@AndroidEntryPoint
class GameLooseDialog :
        Hilt_GameLooseDialog(GameLooseViewModel::class) {

    override val contentLayoutId = R.layout.dialog_loose_extra_content_view
    override val showCloseBtn = false
    override val dialogType = DialogType.SMALL_LOTTIE_HEADER
    override val headerAnimationName = "lottie/dialog_loose_header_animation.json"

    @Inject lateinit var remoteConfig: RemoteConfig
    @Inject lateinit var gandalfManager: GandalfManager
    @Inject lateinit var analytics: Analytics

    private var reviveFillAnimator: Animator? = null
    private var pulseAnimator: AnimatorSet? = null
    private var contentOutAnimator: Animator? = null
    private var contentInAnimator: Animator? = null

    private val extraBinding by viewBinding(DialogLooseExtraContentViewBinding::bind)

    override val title get() = getString(R.string.lose_revive_title_3tiles)
    override val message get() = getString(R.string.lose_revive_subtitle_3tiles)
    /**
     * This is resolved on every read. It is null when neither the parent fragment nor the activity
     * implements the provider, and then the clicks only log analytics.
     */
    override val callback get() = ((parentFragment as? GameLooseDialogCallbacksProvider)
        ?: (activity as? GameLooseDialogCallbacksProvider))?.looseDialogCallbacks()

    /**
     * Stops every animator held in a field before the base class tears the view down.
     */
    override fun onDestroyView() {
        reviveFillAnimator?.cancelAndNull()
        pulseAnimator?.cancelAndNull()
        contentOutAnimator?.cancelAndNull()
        contentInAnimator?.cancelAndNull()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onClick(extraBinding.btnRevive) {
            callback?.onRevive()
            analytics.logEvent("Lose Screen", AnalyticsEvent(AnalyticsAction.Revive))
        }
        // Unlike revive, restart closes the dialog itself after notifying the callback.
        onClick(extraBinding.btnRestart) {
            callback?.onRestart()
            closeDialog()
            analytics.logEvent("Lose Screen", AnalyticsEvent(AnalyticsAction.Restart))
        }
        // The observer is bound to the view lifecycle, and each new counter state refreshes the
        // badge.
        viewModel.reviveState.observe(viewLifecycleOwner) { state ->
            updateReviveCounter(state.count)
        }
        // Runs on every view creation, so a recreated view restarts the revive timer from zero.
        startReviveAnimations()
        binding.tvDialogMessage.minLines = 2
    }

    private fun startReviveAnimations() {
        // The remote value is in seconds; for example, 5 becomes a 5000 ms fill. One pulse cycle
        // always lasts 600 ms.
        val reviveTime = remoteConfig.getLong(RemoteConfigKey.GameLooseReviveTime)
        startReviveFillAnimation(TimeUnit.SECONDS.toMillis(reviveTime))
        startPulseAnimation(600L)
    }

    /**
     * Both children repeat infinitely, so the set never finishes on its own. It stops only when
     * the fill animation ends or the view is destroyed.
     */
    private fun startPulseAnimation(duration: Long) {
        pulseAnimator?.cancel()
        pulseAnimator = AnimatorSet()

        val scaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.1f, 1f)
        val scaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.1f, 1f)
        val reviveAnimator = ObjectAnimator.ofPropertyValuesHolder(extraBinding.btnRevive, scaleX, scaleY).apply {
            repeatCount = ValueAnimator.INFINITE
        }

        // The badge drifts by 2.5% of the button size; for example, a 200 px wide button gives 5
        // px to the right. The vertical offset is negated below so the badge moves up.
        val translationHorizontal = resources.getDimensionPixelSize(R.dimen.dialog_main_btn_width) * 0.025f
        val translationUp = resources.getDimensionPixelSize(R.dimen.dialog_main_btn_height) * 0.025f

        val translationX = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0f, translationHorizontal, 0f)
        val translationY = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0f, -translationUp, 0f)
        val badgeAnimator = ObjectAnimator.ofPropertyValuesHolder(extraBinding.reviveBadgeCounter, translationX, translationY).apply {
            repeatCount = ValueAnimator.INFINITE
        }

        pulseAnimator?.apply {
            interpolator = DecelerateInterpolator()
            setDuration(duration)
            playTogether(reviveAnimator, badgeAnimator)
        }?.start()
    }

    private fun startReviveFillAnimation(duration: Long) {
        reviveFillAnimator?.cancel()

        // 0 to 10000 is the full drawable level range. A ClipDrawable shows nothing at level 0 and
        // everything at 10000, so halfway through the timer, level 5000 reveals half of the layer.
        reviveFillAnimator = ValueAnimator.ofInt(0, 10000).apply {
            this.duration = duration
            addUpdateListener {
                // Fills the clip layer inside the revive button's background as the timer runs
                val clipDrawable = (((extraBinding.btnRevive.background as? StateListDrawable)
                        ?.current as? LayerDrawable)
                        ?.getDrawable(0) as? LayerDrawable)
                        ?.findDrawableByLayerId(R.id.reviveClipLayer) as? ClipDrawable
                // If any cast in the chain fails, nothing is filled, but the timer still runs and
                // still ends.
                clipDrawable?.level = it.animatedValue as Int
            }
            // The fill animator does not repeat, so this runs once when the timer expires.
            addListener(onEnd = {
                pulseAnimator?.cancel()
                onReviveTimePassed()
            })
        }
        reviveFillAnimator?.start()
    }

    // Swaps the revive button for the restart button once the revive time is over
    private fun onReviveTimePassed() {
        // The revive content shrinks from scale 1.0 to 0.4 while its alpha falls from 1 to 0.
        val animationDuration = 250L
        val animationStartFactor = 1.0f
        val animationEndFactor = 0.4f
        val animationBaseAlpha = 1.0f

        animateContentOut(animationDuration, animationStartFactor, animationEndFactor, animationBaseAlpha)
    }

    private fun animateContentOut(
        animationDuration: Long,
        animationStartFactor: Float,
        animationEndFactor: Float,
        animationBaseAlpha: Float
    ) {
        contentOutAnimator?.cancel()
        contentOutAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = animationDuration
            interpolator = DecelerateInterpolator(1.5f)
            addUpdateListener {
                val value = it.animatedValue as Float
                // The scale moves linearly from the start factor to the end factor; for example,
                // value 0.5 gives 1 - 0.6 * 0.5 = 0.7, with alpha 0.5.
                val animationScaleFactor = animationStartFactor - (animationStartFactor - animationEndFactor) * value
                val alphaFactor = animationBaseAlpha - value
                extraBinding.btnRevive.apply {
                    scaleX = animationScaleFactor
                    scaleY = animationScaleFactor
                    alpha = alphaFactor
                }
                // The title and message fade together with the button so their text can be swapped
                // while they are invisible.
                binding.tvDialogTitle.alpha = alphaFactor
                binding.tvDialogMessage.alpha = alphaFactor
            }
            // Runs when the revive content is fully faded. It hides the revive button, shows the
            // restart button at the shrunken 0.4 scale, swaps the texts, and passes the factors
            // reversed so the content grows back from 0.4 to 1.0.
            addListener(onEnd = {
                extraBinding.btnRevive.isVisible = false
                extraBinding.btnRestart.apply {
                    scaleX = animationEndFactor
                    scaleY = animationEndFactor
                    isVisible = true
                }
                binding.tvDialogTitle.text = getString(R.string.lose_restart_title_3tiles)
                binding.tvDialogMessage.text = getString(R.string.lose_restart_subtitle_3tiles)
                animateContentIn(animationDuration, animationEndFactor, animationStartFactor)
            })
            // The badge is hidden as soon as the fade starts rather than fading with the button.
            addListener(onStart = {
                extraBinding.reviveBadgeCounter.isVisible = false
            })
        }
        contentOutAnimator?.start()
    }

    private fun animateContentIn(
        animationDuration: Long,
        animationStartFactor: Float,
        animationEndFactor: Float
    ) {
        contentInAnimator?.cancel()
        contentInAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = animationDuration
            interpolator = AccelerateInterpolator(1.5f)
            addUpdateListener {
                val value = it.animatedValue as Float
                // With the reversed factors this gives 0.4 + 0.6 * value, so value 0.5 gives 0.7.
                // The alpha tracks the value from 0 up to 1.
                val animationScaleFactor = animationStartFactor - (animationStartFactor - animationEndFactor) * value
                val alphaFactor = value
                extraBinding.btnRestart.apply {
                    scaleX = animationScaleFactor
                    scaleY = animationScaleFactor
                    alpha = alphaFactor
                }
                binding.tvDialogTitle.alpha = alphaFactor
                binding.tvDialogMessage.alpha = alphaFactor
            }
        }
        contentInAnimator?.start()
    }

    /**
     * The text is always updated, but the badge is shown only when the revive button is visible
     * and the count is positive. A count of 0, or any update after the swap to restart, keeps it
     * hidden.
     */
    private fun updateReviveCounter(count: Int) {
        extraBinding.reviveBadgeCounter.text = count.toString()
        val reviveBtnVisible = extraBinding.btnRevive.isVisible
        val counterVisible = reviveBtnVisible && count > 0
        extraBinding.reviveBadgeCounter.isVisible = counterVisible
    }

    interface GameLooseDialogCallbacksProvider {
        fun looseDialogCallbacks(): GameLooseDialogCallbacks?
    }

    interface GameLooseDialogCallbacks : BaseDialogFragment.DialogCallbacks {
        fun onRevive()
        fun onRestart()
    }

    companion object {
        const val TAG = "GameLooseDialog"
    }
}
