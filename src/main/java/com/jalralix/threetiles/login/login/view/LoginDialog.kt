/*
 * Shows a sign-in dialog with Play Games Services, Facebook and Google buttons, and each button
 * passes its AccountType to LoginViewModel.login. The title and subtitle change depending on
 * whether the view model's campaign is null. LoginDialogFactory builds the fragment and stores its
 * optional campaign in the arguments under ARG_CAMPAIGN. When the view model emits
 * dialogClosedEvent, the dialog asks DialogManager to show LoginSuccessDialog.
 */
package com.jalralix.threetiles.login.login.view

import android.os.Bundle
import android.view.View
import app.dialog.DialogCreator
import app.dialog.DialogType
import app.dialog.showSingleInFragment
import app.sound.bindClickSound
import com.jalralix.threetiles.databinding.DialogLoginBinding
import com.jalralix.threetiles.dialogs.BaseDialogFragment
import com.jalralix.threetiles.dialogs.manager.DialogManager
import com.jalralix.threetiles.gandalf.tools.CampaignSnapshot
import com.jalralix.threetiles.login.core.AccountType
import com.jalralix.threetiles.login.login.vm.LoginViewModel
import com.jalralix.threetiles.login.success.view.LoginSuccessDialog
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import tile.master.connect.matching.game.R

@AndroidEntryPoint
class LoginDialog : Hilt_LoginDialog<LoginViewModel>(LoginViewModel::class) {

    @Inject
    lateinit var dialogManager: DialogManager

    private val binding: DialogLoginBinding by viewBinding(DialogLoginBinding::bind)

    override val layoutId = R.layout.dialog_login

    override val showDim = true

    /**
     * Read from the view binding on every access, so it is only usable while the dialog's view
     * exists.
     */
    override val transitionAnimateViews: List<View>
        get() = mutableListOf(binding.dialogContent)

    override val closeBtn: View
        get() = binding.closeBtn

    override val dimView: View
        get() = binding.backgroundDim

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupTexts()

        // bindClickSound attaches the click handler, and each handler starts login with the
        // account type matching its button.
        bindClickSound(binding.pgsBtn) { viewModel.login(AccountType.PlayGamesServices) }
        bindClickSound(binding.facebookBtn) { viewModel.login(AccountType.Facebook) }
        bindClickSound(binding.googleBtn) { viewModel.login(AccountType.Google) }

        // Observing with viewLifecycleOwner ties the observer to the view, so it stops when the
        // view is destroyed. Each emission requests a LoginSuccessDialog through
        // showSingleInFragment.
        viewModel.dialogClosedEvent.observe(viewLifecycleOwner) {
            dialogManager.showSingleInFragment(LoginSuccessDialog.LoginSuccessDialogFactory())
        }
    }

    /**
     * A null campaign selects the plain sign-in title and subtitle, and any non-null campaign
     * selects the progress-sync pair, so both texts always switch together.
     */
    private fun setupTexts() {
        binding.title.setText(
                if (viewModel.campaign == null) {
                    R.string.tiles_progress_sync_popover_sign_in_title
                } else {
                    R.string.tiles_progress_sync_popover_title
                }
        )

        binding.subtitle.setText(
                if (viewModel.campaign == null) {
                    R.string.tiles_progress_sync_popover_sign_in_subtitle
                } else {
                    R.string.tiles_progress_sync_popover_subtitle
                }
        )
    }

    class LoginDialogFactory(
            val campaign: CampaignSnapshot? = null
    ) : DialogCreator(DialogType.Login) {

        /**
         * The campaign is put into the arguments even when it is null, so the ARG_CAMPAIGN key is
         * always present.
         */
        override fun getInstance(): BaseDialogFragment<*> {
            return LoginDialog().apply {
                arguments = Bundle().apply {
                    putParcelable("ARG_CAMPAIGN", campaign)
                }
            }
        }
    }

    companion object {
        const val TAG = "LoginDialog"
    }
}
