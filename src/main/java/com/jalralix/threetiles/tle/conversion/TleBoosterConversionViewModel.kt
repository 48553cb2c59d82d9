/*
 * Holds the state of the conversion dialog. It reads the expired flag once from saved state,
 * defaulting to false, and marks the dialog as chain-supported. When the exit completes, it tells
 * TleCompletionController that the dialog closed.
 */
package com.jalralix.threetiles.tle.conversion

import androidx.lifecycle.SavedStateHandle
import com.jalralix.threetiles.dialogs.BaseDialogViewModel
import com.jalralix.threetiles.dialogs.DialogObserver
import com.jalralix.threetiles.dialogs.chain.DialogBackgroundManager
import com.jalralix.threetiles.dialogs.manager.DialogManager
import app.theme.GameThemeHolder
import javax.inject.Inject
import app.game.TleCompletionController

class TleBoosterConversionViewModel @Inject constructor(
    savedState: SavedStateHandle,
    dialogBackgroundManager: DialogBackgroundManager,
    gameThemeHolder: GameThemeHolder,
    dialogManager: DialogManager,
    dialogObserver: DialogObserver,
    private val tleCompletionController: TleCompletionController,
) : BaseDialogViewModel<Boolean>(
    savedState,
    dialogBackgroundManager,
    gameThemeHolder,
    dialogManager,
    dialogObserver
) {

    /**
     * Read once at construction, so later writes to saved state do not change it.
     */
    val isExpired: Boolean = savedState.get<Boolean>(TleBoosterConversionDialog.ARG_IS_TLE_EXPIRED)
        ?: false

    override val isChainSupported: Boolean = true

    override fun onExitComplete() {
        // The base exit handling runs first, so the controller is told only after it finishes.
        super.onExitComplete()
        tleCompletionController.onTleBoosterConversionDialogClosed()
    }
}
