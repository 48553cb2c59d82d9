/*
 * Shows the end-of-tutorial dialog with a small Lottie win header, confetti and a single green
 * button, and no close button. The button sends one analytics event and closes through the view
 * model. A second event is sent each time the view is created. Other screens are told about a
 * skipped header animation through a Callback. That Callback comes from whichever host implements
 * CallbacksProvider.
 */
package com.jalralix.threetiles.tutorial

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import com.jalralix.threetiles.R
import com.jalralix.threetiles.dialogs.BaseDialogFragment
import com.jalralix.threetiles.dialogs.DialogHeaderType
import com.jalralix.threetiles.view.ConfettiView
import dagger.hilt.android.AndroidEntryPoint
import app.confetti.ConfettiPlugin
import events.trackEvent
import metrics.Analytics
import javax.inject.Inject

@AndroidEntryPoint
class TutorialCompleteDialog : Hilt_TutorialCompleteDialog<TutorialCompleteViewModel>(
    TutorialCompleteViewModel::class
) {

    @Inject lateinit var analytics: Analytics

    /**
     * The getter looks for the provider on every read, so nothing is cached. It tries the parent
     * fragment first. Next it tries the first sibling that is at least STARTED and implements
     * CallbacksProvider. Last it tries the activity. If none of these match, it returns null.
     */
    override val callback: Callback?
        get() {
            val provider = parentFragment as? CallbacksProvider
                ?: parentFragment?.childFragmentManager?.fragments?.firstOrNull {
                    it.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) && it is CallbacksProvider
                } as? CallbacksProvider
                ?: activity as? CallbacksProvider
            return provider?.tutorialCompleteDialogCallbacks()
        }

    override val showCloseBtn = false

    override val message: String
        get() = getString(R.string.tutorial_complete_dialog_message)

    override val primaryBtnTextResId = R.string.lets_dice

    override val title: CharSequence
        get() = getString(R.string.tutorial_complete_dialog_title)

    override val headerAnimationName = "lottie/dialog_win_header_animation.json"

    override val dialogHeaderType: DialogHeaderType = DialogHeaderType.SMALL_LOTTIE_HEADER

    /**
     * The confetti plugin is registered at construction, before any view exists, using the default
     * ConfettiView config.
     */
    init {
        val confettiConfig = ConfettiView.defaultConfig()
        plugins[ConfettiPlugin::class] = ConfettiPlugin(confettiConfig)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        analytics.trackEvent("ftue_13_lets_start_show", null)
        setSoundClickListener(binding.btnCenterGreen) {
            analytics.trackEvent("ftue_14_lets_start_play", null)
            viewModel.close()
        }
    }

    override fun afterAnimation(completed: Boolean) {
        super.afterAnimation(completed)
        // The host hears about this only when the animation did not run to completion, so a normal
        // finish does nothing extra.
        if (!completed) {
            callback?.onAnimationSkipped()
        }
    }

    override fun setupMessage() {
        super.setupMessage()
        // Runs after the base setup, so the tint is applied to the message text that the base
        // class has already set.
        tintMessageFirstLine()
    }

    interface CallbacksProvider {

        fun tutorialCompleteDialogCallbacks(): Callback
    }

    interface Callback : BaseDialogFragment.DialogCallback {

        fun onAnimationSkipped()
    }

    companion object {
        const val TAG = "TutorialCompleteDialog"
    }
}
