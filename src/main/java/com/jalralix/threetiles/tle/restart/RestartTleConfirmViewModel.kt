package com.jalralix.threetiles.tle.restart

import androidx.lifecycle.SavedStateHandle
import app.theme.GameThemeHolder
import com.jalralix.threetiles.dialogs.BaseDialogViewModel
import com.jalralix.threetiles.dialogs.DialogObserver
import com.jalralix.threetiles.dialogs.manager.DialogManager
import javax.inject.Inject

class RestartTleConfirmViewModel @Inject constructor(
    savedState: SavedStateHandle,
    gameThemeHolder: GameThemeHolder,
    dialogManager: DialogManager,
    dialogObserver: DialogObserver
) : BaseDialogViewModel<Boolean>(savedState, null, gameThemeHolder, dialogManager, dialogObserver) {

    /**
     * isCloseClicked is set only on this path, so Restart closes with true without marking a close
     * click.
     */
    override fun onCloseClicked() {
        isCloseClicked = true
        closeWithResult(false)
    }

    fun onRestartClicked() {
        closeWithResult(true)
    }

}
