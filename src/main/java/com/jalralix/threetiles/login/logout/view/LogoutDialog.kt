/*
 * Shows a logout confirmation dialog by supplying its layout, dim view, close button and animated
 * content to the base dialog fragment. It wires "no" to a plain close and "yes" to the view
 * model's logout, which closes the dialog itself when it finishes. LogoutProvider lets the dialog
 * system build this dialog for DialogType.Logout.
 */
package com.jalralix.threetiles.login.logout.view

import android.os.Bundle
import android.view.View
import com.jalralix.threetiles.databinding.DialogLogoutBinding
import com.jalralix.threetiles.dialogs.BaseDialogFragment
import app.dialog.DialogType
import app.dialog.DialogCreator
import com.jalralix.threetiles.login.logout.vm.LogoutViewModel
import app.sound.bindClickSound
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import tile.master.connect.matching.game.R

class LogoutDialog : Hilt_LogoutDialog<LogoutViewModel>(LogoutViewModel::class) {

    /**
     * The getters below read this binding, so they are valid only while the fragment's view
     * exists.
     */
    private val binding by viewBinding(DialogLogoutBinding::bind)

    override val showDim: Boolean
        get() = true

    override val closeBtn: View
        get() = binding.closeBtn

    override val dimView: View
        get() = binding.backgroundDim

    override val layoutId: Int get() {
        return R.layout.dialog_logout
    }

    /**
     * A new list is built on each read.
     */
    override val transitionAnimateViews: MutableList<View> get() {
        return mutableListOf(binding.dialogContent)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindClickSound(binding.noBtn) {
            viewModel.close()
        }
        bindClickSound(binding.yesBtn) {
            viewModel.logOut()
        }
    }

    class LogoutProvider : DialogCreator(DialogType.Logout) {
        override fun getInstance(): BaseDialogFragment<*> = LogoutDialog()
    }

    companion object {
        const val TAG = "LogoutDialog"
    }

}
