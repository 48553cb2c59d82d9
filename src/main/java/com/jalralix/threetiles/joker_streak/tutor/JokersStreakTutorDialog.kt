/*
 * Shows the joker streak tutorial dialog and hands its layout, animated root view and Lottie icon
 * to the base dialog class. Tapping OK, bound through bindClickSound, calls the view model's
 * onCloseClicked. Only after the closing animation ends does the dialog report onDialogClosed
 * through its callback, so listeners act once the dialog has finished animating out.
 */
package com.jalralix.threetiles.joker_streak.tutor

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import com.airbnb.lottie.LottieAnimationView
import com.jalralix.threetiles.databinding.DialogJokersStreakTutorBinding
import com.jalralix.threetiles.dialogs.BaseDialogFragment
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import app.sound.bindClickSound
import tile.master.connect.matching.game.R

class JokersStreakTutorDialog : Hilt_JokersStreakTutorDialog<JokersStreakTutorViewModel>(
    JokersStreakTutorViewModel::class
) {

    companion object {
        const val TAG = "JokersStreakTutorDialog"
    }

    override val layoutId = R.layout.dialog_jokers_streak_tutor

    private val binding by viewBinding(DialogJokersStreakTutorBinding::bind)

    override val transitionAnimateViews by lazy {
        mutableListOf<View>().also {
            it.add(binding.root)
        }
    }

    override val lottieIcon: LottieAnimationView get() = binding.icon

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindClickSound(binding.okBtn) { handleCloseClick(it) }
    }

    override fun afterAnimation(enter: Boolean) {
        super.afterAnimation(enter)
        // afterAnimation also runs after the enter animation, so this check keeps onDialogClosed
        // from firing when the dialog opens.
        if (!enter) {
            callback?.onDialogClosed()
        }
    }

    private fun handleCloseClick(view: View) {
        viewModel.onCloseClicked()
    }

    // Looks for the callback provider in the parent fragment, then among its started child fragments, then in the activity
    override val callback: DialogCallbacks?
        get() {
            val first = parentFragment as? CallbackProvider
                ?: parentFragment?.childFragmentManager?.fragments?.firstOrNull {
                    it.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) &&
                            it is CallbackProvider
                } as? CallbackProvider ?: activity as? CallbackProvider
            // The lookup runs on every access and yields null when no candidate implements
            // CallbackProvider, in which case onDialogClosed is not delivered.
            return first?.jokersStreakDialogCallbacks()
        }

    interface CallbackProvider {
        fun jokersStreakDialogCallbacks(): DialogCallbacks
    }

    interface DialogCallbacks : BaseDialogFragment.DialogCallback {
        fun onDialogClosed()
    }
}
