/*
 * Shows a dialog with no header, dim or close button, whose title depends on the isExpired flag
 * held by the view model. After the view is created, it enlarges the bottom padding of the content
 * and makes the green center button close the dialog through a throttled click-sound binding. The
 * Hilt parent is typed with the view model, a Boolean result and TleDialogListener. The listener
 * is looked up on each read from whichever host implements TleCallbacksProvider.
 */
package com.jalralix.threetiles.tle.conversion

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import app.sound.bindThrottledClickSound
import com.jalralix.threetiles.dialogs.BaseDialogFragment
import com.jalralix.threetiles.dialogs.DialogHeaderType
import com.jalralix.threetiles.dialogs.TwoButtonDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import tile.master.connect.matching.game.R

@AndroidEntryPoint
class TleBoosterConversionDialog :
    Hilt_TleBoosterConversionDialog<TleBoosterConversionViewModel, Boolean, TleBoosterConversionDialog.TleDialogListener>(
        TleBoosterConversionViewModel::class
    ) {

    interface TleCallbacksProvider {
        fun tleBoosterConversionCallbacks(): TleDialogListener
    }

    interface TleDialogListener : BaseDialogFragment.DialogCallback {
        override fun onDialogDismissed() {}
    }

    companion object {
        const val TAG = "TleBoosterConversionDialog"
        /**
         * Saved-state key holding the expired flag; a missing entry counts as not expired.
         */
        const val ARG_IS_TLE_EXPIRED = "ARG_IS_TLE_EXPIRED"
    }

    override val dialogHeaderType: DialogHeaderType = DialogHeaderType.NO_HEADER

    /**
     * Typed Nothing? so it can only be null; no dim view, matching showDim returning false.
     */
    override val dimView: Nothing? = null

    override val showCloseBtn: Boolean = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Calls super first so the base setup is done before padding and the click handler are
        // changed here.
        super.onViewCreated(view, savedInstanceState)
        with(binding.dialogContent) {
            val bottomPadding = this@TleBoosterConversionDialog.resources
                .getDimensionPixelSize(R.dimen.dialog_bottom_padding_large)
            // Only the bottom padding is replaced; left, top and right keep the layout's values.
            setPadding(paddingLeft, paddingTop, paddingRight, bottomPadding)
        }
        bindThrottledClickSound(binding.btnCenterGreen) {
            closeDialog()
        }
    }

    override val showDim: Boolean
        get() = false

    override val primaryBtnTextResId: Int
        get() = R.string.tiles_success_offer_view_continue_button

    override val message: String
        get() = requireContext().getString(R.string.tiles_pets_tle_booster_convertion_subtitle)

    override val title: String
        get() = requireContext().getString(
            when {
                // For example, isExpired true picks the lose title; false or a missing argument
                // picks the conversion title.
                viewModel.isExpired -> R.string.tiles_mini_tle_booster_convert_lose_title
                else -> R.string.tiles_pets_tle_booster_convertion_title
            }
        )

    // Looks for the provider in the parent fragment, then its started child fragments, then the activity.
    override val callback: TleDialogListener?
        get() {
            val tleBoosterConversionCallbacks = (parentFragment as? TleCallbacksProvider)
                ?: parentFragment?.childFragmentManager?.fragments
                    ?.firstOrNull {
                        // The STARTED check skips sibling fragments that are stopped or not yet
                        // started.
                        it.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
                                && it is TleCallbacksProvider
                    } as? TleCallbacksProvider
                ?: activity as? TleCallbacksProvider
            // Null when no host implements TleCallbacksProvider.
            return tleBoosterConversionCallbacks?.tleBoosterConversionCallbacks()
        }
}
