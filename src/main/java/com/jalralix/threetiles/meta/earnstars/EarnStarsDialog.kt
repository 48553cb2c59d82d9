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
import tile.master.connect.matching.game.R

/**
 * Tells the player to win levels for stars. Play closes the dialog and hands its mode to the
 * host's callbacks (parent fragment, a started sibling, then the activity), which start the next
 * level.
 */
class EarnStarsDialog : Hilt_EarnStarsDialog<EarnStarsViewModel>(EarnStarsViewModel::class) {

    enum class Mode {
        EarnStars,
        NotEnoughStars
    }

    interface Callbacks {
        fun onPlayClicked(mode: Mode)
    }

    interface CallbacksProvider {
        fun lackOfStarsDialogCallbacks(): Callbacks
    }

    override val dialogHeaderType = DialogHeaderType.NO_HEADER

    override val isDialogCancelable = true

    override val title: CharSequence
        get() = getString(
            if (viewModel.mode == Mode.EarnStars) R.string.earn_stars_title else R.string.not_enough_stars_title
        )

    override val message: CharSequence get() = getString(R.string.get_stars_desc)

    override val primaryBtnTextResId = R.string.play_button

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindClickSound(binding.btnCenterGreen) {
            viewModel.play()
        }

        viewModel.dialogClosedEvent.observe(viewLifecycleOwner) { play ->
            if (play == true) {
                val provider = parentFragment as? CallbacksProvider
                    ?: parentFragment?.childFragmentManager?.fragments?.firstOrNull {
                        it.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) && it is CallbacksProvider
                    } as? CallbacksProvider
                    ?: activity as? CallbacksProvider
                provider?.lackOfStarsDialogCallbacks()
                    ?.onPlayClicked(viewModel.mode)
            }
        }
    }

    class Factory(private val mode: Mode) : DialogCreator(DialogType.EarnStars) {
        override fun getInstance(): BaseDialogFragment<*> =
            EarnStarsDialog().apply { arguments = bundleOf("ARG_MODE" to mode.ordinal) }
    }
}
