/*
 * Shows a dimmed dialog from the dialog_sync layout that the user can cancel, using its OK button
 * as the close control and its content view as the one animated in transitions. The overridden
 * properties configure the generated Hilt parent, which is given SyncSuccessViewModel as its view
 * model class. The listener is looked up again each time callback is read, so a host only has to
 * implement SyncCallbacksProvider; the dialog keeps no reference to it.
 */
package com.jalralix.threetiles.sync.dialog

import android.view.View
import androidx.lifecycle.Lifecycle
import com.jalralix.threetiles.databinding.DialogSyncBinding
import com.jalralix.threetiles.dialogs.BaseDialogFragment
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import app.dialog.DialogCreator
import app.dialog.DialogType
import tile.master.connect.matching.game.R

@AndroidEntryPoint
class SyncSuccessDialog :
    Hilt_SyncSuccessDialog<SyncSuccessViewModel>(SyncSuccessViewModel::class) {

    /**
     * Implemented by a host fragment or activity to hand this dialog its listener.
     */
    interface SyncCallbacksProvider {
        fun syncDialogCallbacks(): SyncDialogListener
    }

    /**
     * The default no-op for dismissal means implementers override only what they need.
     */
    interface SyncDialogListener : BaseDialogFragment.DialogCallback {
        override fun onDialogDismissed() {}
    }

    companion object {
        const val TAG = "SyncDialog"
    }

    /**
     * Bound to the dialog's created view, so the view getters below need that view to exist.
     */
    private val binding by viewBinding(DialogSyncBinding::bind)

    override val showDim = true

    override val isDialogCancelable = true

    override val closeBtn: View?
        get() = binding.okBtn

    override val dimView: View
        get() = binding.backgroundDim

    override val layoutId: Int
        get() = R.layout.dialog_sync

    /**
     * A new single-item list is built on each read.
     */
    override val transitionAnimateViews: List<View>
        get() = mutableListOf<View>(binding.dialogContent)

    // Looks for the provider in the parent fragment, then its started child fragments, then the activity.
    override val callback: SyncDialogListener?
        get() {
            val syncDialogCallbacks = (parentFragment as? SyncCallbacksProvider)
                ?: parentFragment?.childFragmentManager?.fragments
                    ?.firstOrNull {
                        // Only fragments at least STARTED qualify, so a stopped sibling that
                        // implements the provider is skipped.
                        it.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
                                && it is SyncCallbacksProvider
                    } as? SyncCallbacksProvider
                ?: activity as? SyncCallbacksProvider
            // Null when no host implements SyncCallbacksProvider.
            return syncDialogCallbacks?.syncDialogCallbacks()
        }

    /**
     * Pairs DialogType.Sync with a new SyncSuccessDialog, built without arguments, on each
     * getInstance call.
     */
    class SyncDialogFactory : DialogCreator(DialogType.Sync) {
        override fun getInstance(): SyncSuccessDialog = SyncSuccessDialog()
    }
}
