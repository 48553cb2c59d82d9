/*
 * Shows a cancelable settings dialog with no header, whose three switches mirror and update the
 * view model's music, sound and vibration flags, and whose three labels are bound to actions
 * taking the context and either a package name or the view model's privacy policy link. The base
 * class receives SettingsViewModel::class to supply viewModel, and onViewCreated wires the content
 * binding.
 */
package com.jalralix.threetiles.settings

import android.os.Bundle
import android.view.View
import com.jalralix.threetiles.databinding.DialogSettingsContentBinding
import com.jalralix.threetiles.dialogs.DialogType
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import tile.master.connect.matching.game.R
import colors.ColorResolver

@AndroidEntryPoint
class SettingsDialogFragment : Hilt_SettingsDialogFragment<SettingsViewModel>(
    SettingsViewModel::class
) {
    /**
     * Bound to the view inflated from contentLayoutId, so it is usable only while that view
     * exists.
     */
    private val contentBinding: DialogSettingsContentBinding by viewBinding(
        DialogSettingsContentBinding::bind
    )

    override val dialogType = DialogType.NO_HEADER
    override val title get() = getString(R.string.settings_title_3tiles)
    override val contentLayoutId = R.layout.dialog_settings_content
    override val isDialogCancelable: Boolean = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // States are set before the listeners below are attached, so this initial sync never calls
        // back into the view model.
        contentBinding.switchMusic.isChecked = viewModel.isMusicEnabled
        contentBinding.switchSound.isChecked = viewModel.isSoundEnabled
        contentBinding.switchVibration.isChecked = viewModel.isVibrationEnabled

        contentBinding.switchMusic.setCheckedChangeListener { _, isChecked ->
            viewModel.onMusicChecked(isChecked)
        }

        contentBinding.switchSound.setCheckedChangeListener { _, isChecked ->
            viewModel.onSoundChecked(isChecked)
        }

        contentBinding.switchVibration.setCheckedChangeListener { _, isChecked ->
            viewModel.onVibrationChecked(isChecked)
        }

        // requireContext runs when the lambda is invoked and throws if the fragment is detached by
        // then.
        contentBinding.labelSharing.bindText { ColorResolver.shareApp(requireContext(), "tile.master.connect.matching.game") }
        contentBinding.labelRate.bindText { ColorResolver.rateApp(requireContext(), "tile.master.connect.matching.game") }
        contentBinding.labelDocuments.bindText {
            ColorResolver.openLink(requireContext(), viewModel.privacyPolicyLink)
        }
    }

    companion object SettingsDialogFragmentFactory {
        const val TAG = "SettingsDialogFragment"

        /**
         * Takes no arguments, so the dialog carries no Bundle state; its values come from the view
         * model.
         */
        fun create(): SettingsDialogFragment {
            return SettingsDialogFragment()
        }
    }
}
