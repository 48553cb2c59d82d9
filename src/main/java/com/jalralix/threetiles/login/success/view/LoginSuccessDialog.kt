/*
 * Supplies a dialog fragment whose layout the base class inflates; this class lazily binds it and
 * hands back the dim overlay, the content panel to animate on transitions, and the OK button that
 * closes it. A nested creator registered under the LoginSuccess dialog type builds new instances,
 * and the Hilt-generated base wires in the view model.
 */
package com.jalralix.threetiles.login.success.view

import android.view.View
import com.jalralix.threetiles.databinding.DialogLogingSuccessBinding
import com.jalralix.threetiles.dialogs.BaseDialogFragment
import com.jalralix.threetiles.login.success.vm.LoginSuccessViewModel
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import app.dialog.DialogCreator
import app.dialog.DialogType
import tile.master.connect.matching.game.R

@AndroidEntryPoint
class LoginSuccessDialog :
    Hilt_LoginSuccessDialog<LoginSuccessViewModel>(LoginSuccessViewModel::class) {

    private val binding by viewBinding(DialogLogingSuccessBinding::bind)

    override val showDim: Boolean = true

    override val layoutId: Int
        get() = R.layout.dialog_loging_success

    /**
     * Builds a fresh list on every access, so the binding must already exist whenever the base
     * class reads this property.
     */
    override val transitionAnimateViews: List<View>
        get() {
            val list = mutableListOf<View>()
            list.add(binding.dialogContent)
            return list
        }

    override val dimView: View
        get() = binding.backgroundDim

    override val closeBtn: View
        get() = binding.okBtn

    class LoginSuccessDialogFactory : DialogCreator(DialogType.LoginSuccess) {
        override fun getInstance(): BaseDialogFragment<*> {
            return LoginSuccessDialog()
        }
    }

    companion object {
        const val TAG = "LoginSuccessDialog"
    }
}
