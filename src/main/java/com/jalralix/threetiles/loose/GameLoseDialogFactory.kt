/*
 * Builds a lose dialog for the Loose dialog type, passing the theme, level id and restart flag as
 * fragment arguments.
 */
package com.jalralix.threetiles.loose

import android.os.Bundle
import com.jalralix.threetiles.theme.Theme
import app.dialog.DialogCreator
import app.dialog.DialogType
import app.optional.putEnum

class GameLoseDialogFactory(
    val theme: Theme,
    val levelId: String,
    val isRestartMode: Boolean = false
) : DialogCreator(DialogType.Loose) {
    override fun getInstance(): GameLoseDialog {
        val loseDlg = GameLoseDialog()
        // These keys must match the ones the dialog reads back; restart mode defaults to false.
        loseDlg.arguments = Bundle().apply {
            putEnum("theme", theme)
            putString("ARG_LEVEL_ID", levelId)
            putBoolean("ARG_RESTART_MODE", isRestartMode)
        }
        return loseDlg
    }

}
