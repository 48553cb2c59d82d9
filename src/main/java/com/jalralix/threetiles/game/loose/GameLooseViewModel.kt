/*
 * Supplies the lose dialog with the revive booster's counter state as LiveData. The dialog
 * background manager is passed on to the base dialog view model.
 */
package com.jalralix.threetiles.game.loose

import androidx.lifecycle.LiveData
import app.tiles.core.booster.Booster
import app.tiles.core.booster.BoosterCounterState
import app.tiles.core.game.tools.GameToolsController
import com.jalralix.threetiles.dialogs.BaseDialogViewModel
import com.jalralix.threetiles.dialogs.chain.DialogBackgroundManager
import shared.util.ext.common.asLiveData
import javax.inject.Inject

class GameLooseViewModel @Inject constructor(
    private val gameToolsController: GameToolsController,
    dialogBackgroundManager: DialogBackgroundManager
) : BaseDialogViewModel(dialogBackgroundManager) {

    /**
     * Each read builds a new LiveData from the controller's revive counter.
     */
    val reviveState: LiveData<BoosterCounterState> get() =
        gameToolsController.boosterCounters.getState(Booster.REVIVE).asLiveData()
}
