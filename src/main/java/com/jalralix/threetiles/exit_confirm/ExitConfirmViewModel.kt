/*
 * Turns the popup's two actions into results: closing gives ReturnHolder and exiting gives
 * ConfirmHolder, both passed to the base closeWithResult.
 */
package com.jalralix.threetiles.exit_confirm

import androidx.lifecycle.SavedStateHandle
import app.theme.GameThemeHolder
import com.jalralix.threetiles.dialogs.BaseDialogViewModel
import com.jalralix.threetiles.dialogs.DialogObserver
import com.jalralix.threetiles.dialogs.manager.DialogManager
import exitdialog.BaseSingletonHolder
import exitdialog.ConfirmHolder
import exitdialog.ReturnHolder
import javax.inject.Inject

class ExitConfirmViewModel @Inject constructor(
    savedState: SavedStateHandle,
    gameThemeHolder: GameThemeHolder,
    dialogManager: DialogManager,
    dialogObserver: DialogObserver,
) : BaseDialogViewModel<BaseSingletonHolder>(savedState, null, gameThemeHolder, dialogManager, dialogObserver) {

    override fun onCloseClicked() {
        // The flag is set before closeWithResult, so it already holds true when the close runs.
        isCloseClicked = true
        closeWithResult(ReturnHolder)
    }

    /**
     * The dialog's green button reaches this method, and the dialog maps ConfirmHolder to
     * onGoToMenuClicked.
     */
    fun onExitClicked() {
        closeWithResult(ConfirmHolder)
    }
}
