/*
 * Shows the stones tutorial dialog: its OK button forwards to the view model, and once the exit
 * animation ends it tells a TutorCallback that the dialog closed, finding that callback through
 * the CallbacksProvider lookup.
 */
package com.jalralix.threetiles.stones

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import app.sound.bindClickSound
import com.airbnb.lottie.LottieAnimationView
import com.jalralix.threetiles.databinding.DialogStonesTutorBinding
import com.jalralix.threetiles.dialogs.BaseDialogFragment
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import tile.master.connect.matching.game.R

@AndroidEntryPoint
class StonesTutorDialog :
    Hilt_StonesTutorDialog<StonesTutorViewModel>(StonesTutorViewModel::class) {

    companion object {
        const val TAG = "StonesTutorDialog"
    }

    private val layoutResId: Int = R.layout.dialog_stones_tutor

    private val binding: DialogStonesTutorBinding by viewBinding(DialogStonesTutorBinding::bind)

    /**
     * Lazy, so binding.root is read on first use, which must come after the view exists.
     */
    override val transitionAnimateViews: List<View> by lazy { mutableListOf(binding.root) }

    override val lottieIcon: LottieAnimationView get() = binding.icon

    override val layoutId: Int get() {
        return layoutResId
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindClickSound(binding.okBtn) {
            viewModel.onCloseClicked()
        }
    }

    /**
     * Only the exit animation notifies; with no callback found, the call is skipped.
     */
    override fun afterAnimation(enter: Boolean) {
        super.afterAnimation(enter)
        if (!enter) {
            callback?.onDialogClosed()
        }
    }

    // Provider lookup order: parent fragment, started sibling fragments, then the activity.
    override val callback: TutorCallback? get() {
        // The lookup runs again on every access and the first match wins; a sibling counts only if
        // it is at least STARTED, and null comes back when no provider is found.
        return ((parentFragment as? CallbacksProvider)
            ?: parentFragment?.childFragmentManager
                ?.fragments
                ?.firstOrNull { fragment ->
                    fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) &&
                            fragment is CallbacksProvider
                } as? CallbacksProvider
            ?: activity as? CallbacksProvider)
            ?.stonesTutorDialogCallbacks()
    }

    interface TutorCallback : BaseDialogFragment.DialogCallback {

        fun onDialogClosed()

        /**
         * Default no-op, so implementers need only onDialogClosed.
         */
        override fun onDialogDismissed() {}

    }

    interface CallbacksProvider {

        fun stonesTutorDialogCallbacks(): TutorCallback

    }

}
