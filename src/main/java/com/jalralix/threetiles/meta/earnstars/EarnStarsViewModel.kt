/*
 * Backs a dialog with a Boolean result that reads its mode from the saved arguments. On play, it
 * closes the meta editor dialog and then closes itself with true.
 */
package com.jalralix.threetiles.meta.earnstars

import androidx.lifecycle.SavedStateHandle
import com.jalralix.threetiles.dialogs.BaseDialogViewModel
import com.jalralix.threetiles.dialogs.DialogObserver
import com.jalralix.threetiles.dialogs.manager.DialogManager
import app.dialog.DialogType
import app.theme.GameThemeHolder
import javax.inject.Inject

class EarnStarsViewModel @Inject constructor(
    savedState: SavedStateHandle,
    gameThemeHolder: GameThemeHolder,
    dialogManager: DialogManager,
    dialogObserver: DialogObserver
) : BaseDialogViewModel<Boolean>(
    savedState,
    null,
    gameThemeHolder,
    dialogManager,
    dialogObserver
) {

    /**
     * ARG_MODE is used as the ordinal of a Mode value. If it is missing (-1) or out of range, such
     * as values().size, the mode falls back to NotEnoughStars.
     */
    val mode = EarnStarsDialog.Mode.values().getOrNull(savedState.get<Int>("ARG_MODE")
        ?: -1) ?: EarnStarsDialog.Mode.NotEnoughStars

    fun play() {
        dialogManager.close(DialogType.MetaEditor)
        closeWithResult(true)
    }
}
