package com.jalralix.threetiles.tle.start_bonus

import android.os.Bundle
import android.view.View
import app.collection.ui.TleBonusStyles

class TleCyriTiaDialog :
    Hilt_TleCyriTiaDialog<TleCyriTiaViewModel>(TleCyriTiaViewModel::class) {

    /**
     * Title and subtitle resources depend on the theme and are looked up again on every access.
     */
    override val title: String
        get() = getString(TleBonusStyles.getStartTleBonusDialogTitle(theme))
    override val message: String
        get() = getString(TleBonusStyles.getStartTleBonusDialogSubtitle(theme))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Styling runs after super.onViewCreated, and the background, altero and rays follow the
        // current theme.
        TleBonusStyles.applyToBonusBackground(theme, binding.backgroundColor, binding.altero, binding.rays)
    }
    companion object {
        const val TAG = "TleCyriTiaDialog"
    }
}
