/*
 * Shows the start-bonus dialog for a TLE theme, on top of the shared triple-bonus dialog. The
 * title, subtitle and background styling all follow the theme held by the view model.
 */
package com.jalralix.threetiles.tle.start_bonus

import app.collection.ui.applyToBonusBackground
import app.collection.ui.getStartTleBonusDialogSubtitle
import app.collection.ui.getStartTleBonusDialogTitle
import android.os.Bundle
import android.view.View

class TleCyriTiaDialog :
    Hilt_TleCyriTiaDialog<TleCyriTiaViewModel>(TleCyriTiaViewModel::class) {

    /**
     * These getters resolve the string each time they are read, so the text matches the view
     * model's theme at that moment.
     */
    override val title: String
        get() = getString(getStartTleBonusDialogTitle(viewModel.theme))
    override val message: String
        get() = getString(getStartTleBonusDialogSubtitle(viewModel.theme))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Styling runs after super.onViewCreated, and the background, altero and rays follow the
        // current theme.
        applyToBonusBackground(viewModel.theme, binding.backgroundColor, binding.altero, binding.rays)
    }
    companion object {
        const val TAG = "TleCyriTiaDialog"
    }
}
