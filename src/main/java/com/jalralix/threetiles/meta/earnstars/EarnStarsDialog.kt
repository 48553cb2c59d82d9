package com.jalralix.threetiles.meta.earnstars

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import app.dialog.DialogCreator
import app.dialog.DialogType
import app.sound.bindClickSound
import com.jalralix.threetiles.dialogs.BaseDialogFragment
import com.jalralix.threetiles.dialogs.DialogHeaderType
import dagger.hilt.android.AndroidEntryPoint
import tile.master.connect.matching.game.R

/**
 * Tells the player that stars come from won levels. Its play button closes the meta editor and
 * this dialog, and the parent's callbacks start the next level.
 */
@AndroidEntryPoint
class EarnStarsDialog : Hilt_EarnStarsDialog<EarnStarsViewModel>(EarnStarsViewModel::class) {

    /**
     * Why the dialog is shown; the view model reads it from ARG_MODE as its ordinal.
     */
    enum class Mode {
        NotEnoughStars,
        EarnStars
    }

    interface Callbacks : BaseDialogFragment.DialogCallback {
        fun onPlayClicked(mode: Mode)
    }

    interface CallbacksProvider {
        fun lackOfStarsDialogCallbacks(): Callbacks
    }

    class Factory(private val mode: Mode) : DialogCreator(DialogType.EarnStars) {
        override fun getInstance(): BaseDialogFragment<*> = EarnStarsDialog().apply {
            arguments = bundleOf("ARG_MODE" to mode.ordinal)
        }
    }

    override val dialogHeaderType = DialogHeaderType.NO_HEADER

    override val isDialogCancelable = true

    override val title: String
        get() = resources.getString(
            if (viewModel.mode == Mode.NotEnoughStars) R.string.earn_stars_not_enough_title
            else R.string.earn_stars_title
        )

    override val message: String
        get() = resources.getString(R.string.earn_stars_message)

    override val primaryBtnTextResId = R.string.play_button

    // Shown in the screen's fragment, whose started child (the home page) may provide the callbacks
    override val callback: Callbacks?
        get() = (parentFragment as? CallbacksProvider
            ?: parentFragment?.childFragmentManager?.fragments?.firstOrNull {
                it.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) && it is CallbacksProvider
            } as? CallbacksProvider)?.lackOfStarsDialogCallbacks()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindClickSound(binding.btnCenterGreen) {
            callback?.onPlayClicked(viewModel.mode)
            viewModel.play()
        }
    }
}
