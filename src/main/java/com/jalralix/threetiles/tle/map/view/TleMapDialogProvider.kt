/*
 * Builds a TleMap dialog whose arguments Bundle carries the theme, the mode, the tle type, the
 * optional current level id and the main-screen flag.
 */
package com.jalralix.threetiles.tle.map.view

import android.os.Bundle
import app.dialog.DialogCreator
import app.dialog.DialogType
import app.levelmap.GameMode2
import app.optional.putEnum
import com.jalralix.threetiles.theme.Theme
import com.jalralix.threetiles.tle.data.TleType

class TleMapDialogProvider(
        private val theme: Theme,
        private val mode: GameMode2,
        private val tleType: TleType,
        private val currentLevelId: String? = null,
        private val openedFromMainScreen: Boolean
) : DialogCreator(DialogType.TleMap) {

    override fun getInstance(): TleMapDialog {
        // A fresh dialog is built on each call, and its state comes only from the arguments set
        // below.
        val dialog = TleMapDialog()
        dialog.arguments = Bundle().apply {
            putEnum("mode", mode)
            putEnum("theme", theme)
            putEnum("tleType", tleType)
            // currentLevelId may be null, in which case putString stores null under the key.
            putString("current_level", currentLevelId)
            putBoolean("ARG_OPENED_FROM_MAIN_SCREEN", openedFromMainScreen)
        }
        return dialog
    }
}
