/*
 * Exposes the race status from ValraNorManager as a StateFlow for the debug dialog to render.
 */
package com.jalralix.threetiles.debug.valranor

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.theme.GameThemeHolder
import com.jalralix.threetiles.dialogs.BaseDialogViewModel
import com.jalralix.threetiles.dialogs.DialogObserver
import com.jalralix.threetiles.dialogs.manager.DialogManager
import com.jalralix.threetiles.norlatix.race.data.ValraNorManager
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import valranor.ValraNorStatus

class DebugValraNorInfoViewModel @Inject constructor(
    savedState: SavedStateHandle,
    gameThemeHolder: GameThemeHolder,
    dialogManager: DialogManager,
    dialogObserver: DialogObserver,
    private val valraNorManager: ValraNorManager,
) : BaseDialogViewModel<Boolean>(savedState, null, gameThemeHolder, dialogManager, dialogObserver) {

    /**
     * Eagerly starts collecting in viewModelScope as soon as the view model is created, so the
     * latest status is held even before the dialog collects; until the first value arrives it is
     * null, which the dialog filters out.
     */
    val state: StateFlow<ValraNorStatus?> = valraNorManager.status.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = null
    )

}
