/*
 * Gives the expired dialog its event type and reports the dialog's closing. The event type comes
 * from saved state as an ordinal. The completion controller is told only after the exit finishes.
 */
package com.jalralix.threetiles.tle.expireddialog

import androidx.lifecycle.SavedStateHandle
import app.game.TleCompletionController
import app.theme.GameThemeHolder
import com.jalralix.threetiles.dialogs.BaseDialogViewModel
import com.jalralix.threetiles.dialogs.DialogObserver
import com.jalralix.threetiles.dialogs.manager.DialogManager
import com.jalralix.threetiles.tle.data.TleType
import javax.inject.Inject

class ExpiredTleViewModel @Inject constructor(
    savedState: SavedStateHandle,
    gameThemeHolder: GameThemeHolder,
    dialogManager: DialogManager,
    dialogObserver: DialogObserver,
    private val tleCompletionController: TleCompletionController
) : BaseDialogViewModel<Unit>(
    savedState,
    null,
    gameThemeHolder,
    dialogManager,
    dialogObserver
) {

    /**
     * A missing "tleType" key becomes -1, and getOrNull returns null for it and for any
     * out-of-range ordinal, so !! throws in those cases.
     */
    val tleType get() = TleType.values().getOrNull(savedState.get<Int>("tleType") ?: -1)!!

    /**
     * The controller is notified only after the base exit handling runs.
     */
    override fun onExitComplete() {
        super.onExitComplete()
        tleCompletionController.onTleExpiredDialogClosed()
    }

}
