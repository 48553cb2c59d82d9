/*
 * Tutorial dialog that shows a pluralized message and an OK button; tapping OK goes to the view
 * model's close handler. After the exit animation ends, the dialog notifies a callback found
 * through a provider on the parent fragment, a started fragment under the parent, or the activity.
 */
package com.jalralix.threetiles.jalvevex.tutor

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import app.sound.bindClickSound
import com.airbnb.lottie.LottieAnimationView
import com.jalralix.threetiles.databinding.DialogJalveVexTutorBinding
import com.jalralix.threetiles.dialogs.BaseDialogFragment
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import tile.master.connect.matching.game.R

class JalveVexTutorDialog :
    Hilt_JalveVexTutorDialog<JalveVexTutorViewModel>(JalveVexTutorViewModel::class) {

    companion object {
        const val TAG: String = "JalveVexTutorDialog"
    }

    override val layoutId: Int = R.layout.dialog_auto_shuffle_tutor
    private val binding: DialogJalveVexTutorBinding by viewBinding(DialogJalveVexTutorBinding::bind)

    /**
     * Only the root view takes part in the enter and exit transitions.
     */
    override val transitionAnimateViews: List<View> by lazy {
        mutableListOf<View>(binding.root)
    }

    override val lottieIcon: LottieAnimationView
        get() = binding.icon

    // Provider lookup order: parent fragment, a started fragment under the parent, then the activity.
    override val callback: JalveVexDialogCallbacks?
        get() =
            (parentFragment as? JalveVexDialogCallbacksProvider
                ?: parentFragment?.childFragmentManager?.fragments?.firstOrNull {
                    // A fragment below STARTED is skipped even if it implements the provider; if
                    // nothing matches, the activity is tried, and a null result means no callback.
                    it.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) &&
                            it is JalveVexDialogCallbacksProvider
                } as? JalveVexDialogCallbacksProvider
                ?: activity as? JalveVexDialogCallbacksProvider)
                ?.jalveVexDialogCallbacks()


    interface JalveVexDialogCallbacksProvider {
        fun jalveVexDialogCallbacks(): JalveVexDialogCallbacks
    }

    interface JalveVexDialogCallbacks : BaseDialogFragment.DialogCallback {
        fun onDialogClosed()
        /**
         * Empty default, so implementers only need to supply onDialogClosed.
         */
        override fun onDialogDismissed() {}
    }

    override fun afterAnimation(enter: Boolean) {
        super.afterAnimation(enter)

        // onDialogClosed fires only once the exit animation finishes, never on enter.
        if (!enter) {
            callback?.onDialogClosed()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The first 5 selects the plural form and the second fills the format argument, so the
        // message shows 5.
        binding.message.text =
            resources.getQuantityString(R.plurals.tiles_jumping_tiles_subtitle, 5, 5)
        bindClickSound(binding.okBtn) {
            viewModel.onCloseClicked()
        }
    }
}
