/*
 * Shows a pause dialog with continue, restart and back-to-levels buttons, built on the template
 * dialog base through the overridden texts, icons and header animation. Each button closes the
 * dialog and then calls the host's PauseDialogCallbacks. The promo banner becomes visible only
 * after the view model delivers a product, and tapping it hands the click to the view model.
 */
package com.jalralix.threetiles.game.pause

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import game.core.domain.dialogs.DialogType
import com.jalralix.threetiles.dialogs.BaseDialogFragment
import com.jalralix.threetiles.dialogs.BaseTemplateDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import tile.master.connect.matching.game.R

@AndroidEntryPoint
class GamePauseDialog : BaseTemplateDialogFragment<GamePauseViewModel>(GamePauseViewModel::class) {

    interface PauseCallbacksProvider {
        fun pauseDialogCallbacks(): GamePauseDialog.PauseDialogCallbacks?
    }

    /**
     * Each button press calls exactly one of these three methods.
     */
    interface PauseDialogCallbacks : BaseDialogFragment.DialogCallbacks {
        fun onRestart()

        fun onContinue()

        fun onBackToLevels()
    }

    override val showCloseBtn: Boolean = false

    override val primaryBtnTextResId: Int = R.string.pause_continue_3tiles
    override val title: CharSequence
        get() = getString(R.string.pause_title_3tiles)
    override val message: String
        get() = getString(R.string.pause_subtitle_3tiles)
    override val leftBtnIconResId: Int = R.drawable.ic_back_to_levels
    override val rightBtnIconResId: Int = R.drawable.ic_restart
    override val headerAnimationName: String = "lottie/dialog_pause_header_animation.json"
    override val dialogType: DialogType = DialogType.SMALL_LOTTIE_HEADER
    override val isDialogCancelable: Boolean = true


    companion object {
        const val TAG = "GamePauseDialog"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.btnLeft.setOnClick {
            // If neither the parent fragment nor the activity provides callbacks, callback is null
            // and the press only closes the dialog.
            closeDialog()
            callback?.onBackToLevels()
        }

        binding.btnRight.setOnClick {
            closeDialog()
            callback?.onRestart()
        }

        binding.btnCenterGreen.setOnClick {
            closeDialog()
            callback?.onContinue()
        }

        binding.promoBannerView.setOnClick {
            viewModel.onPromoBannerClicked()
        }

        // Each emitted product replaces the banner's content; nothing here hides the banner again.
        viewModel.promoBannerData.observe(viewLifecycleOwner) { product ->
            binding.promoBannerView.setupProduct(product)
            binding.promoBannerView.isVisible = true
        }

    }

    // Callbacks come from the parent fragment first, then from the activity
    override val callback: PauseDialogCallbacks?
        get() {
            val provider: PauseCallbacksProvider? = when {
                parentFragment is PauseCallbacksProvider -> parentFragment as? PauseCallbacksProvider
                activity is PauseCallbacksProvider -> activity as? PauseCallbacksProvider
                else -> null
            }
            return provider?.pauseDialogCallbacks()
        }

    override fun setupMessage() {
        super.setupMessage()

        // Called after the base message setup, so the tint applies on top of the message text that
        // is already set.
        tintMessageFirstLine()
    }

}
