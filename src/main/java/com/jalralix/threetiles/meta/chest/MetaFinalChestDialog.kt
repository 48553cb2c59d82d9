/*
 * Chest dialog shown when the meta picture is finished, built as a Hilt fragment around
 * MetaFinalChestViewModel. DialogCreator packs the bonus and the x2 flag into the arguments, and
 * the view model later reads that flag back from its saved state. The dialog supplies violet chest
 * animation paths to its base class. It finds its dismiss callbacks at access time by searching
 * its parent fragment, then the parent's child fragments, then the activity.
 */
package com.jalralix.threetiles.meta.chest

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import com.jalralix.threetiles.dialogs.BaseDialogFragment
import com.jalralix.threetiles.inapps.model.ProductBonus
import dagger.hilt.android.AndroidEntryPoint
import app.dialog.DialogType

@AndroidEntryPoint
class MetaFinalChestDialog : Hilt_MetaFinalChestDialog<MetaFinalChestViewModel>(MetaFinalChestViewModel::class) {

    companion object {
        /**
         * The view model reads this same key from SavedStateHandle to pick between a single
         * collect and a collect-or-double mode.
         */
        const val ARG_IS_X2_ENABLED = "ARG_IS_X2_ENABLED"
        const val TAG = "MetaChestDialog"
    }

    interface DismissCallbacks : BaseDialogFragment.DialogCallback {
        override fun onDialogDismissed()
    }

    interface CallbacksProvider {
        fun metaFinalChestDialogCallbacks(): DismissCallbacks
    }

    class DialogCreator(
        val bonus: ProductBonus,
        val isX2Enabled: Boolean,
    ) : app.dialog.DialogCreator(DialogType.MetaFinalChest) {
        /**
         * Each call builds a new fragment whose arguments carry the bonus as a Parcelable and the
         * x2 flag as a Boolean.
         */
        override fun getInstance(): MetaFinalChestDialog {
            val dialog = MetaFinalChestDialog()
            val args = Bundle()
            args.putParcelable("ARG_BONUS", bonus)
            args.putBoolean(ARG_IS_X2_ENABLED, isX2Enabled)
            dialog.arguments = args
            return dialog
        }
    }

    override val lottieBoxOpen: String
        get() = "lottie/chest/violet_chest_open.json"
    override val lottieBoxCycle: String
        get() = "lottie/chest/violet_chest_cycle.json"

    override val callback: DismissCallbacks?
        get() {
            // Parent first, then a started sibling under the parent, then the activity
            val provider = parentFragment as? CallbacksProvider
                ?: parentFragment?.childFragmentManager?.fragments
                    ?.firstOrNull { it.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) && it is CallbacksProvider } as? CallbacksProvider
                ?: activity as? CallbacksProvider
            // The provider is looked up again on every access, so it follows fragment changes;
            // when none of the three sources implements CallbacksProvider, the result is null.
            return provider?.metaFinalChestDialogCallbacks()
        }
}
