/*
 * Provides the view model for StonesTutorDialog; it declares no members of its own, so Hilt
 * injects five dependencies and hands them unchanged to BaseDialogViewModel, parameterised with
 * Unit, which supplies all behaviour.
 */
package com.jalralix.threetiles.stones

import androidx.lifecycle.SavedStateHandle
import app.theme.GameThemeHolder
import com.jalralix.threetiles.dialogs.BaseDialogViewModel
import com.jalralix.threetiles.dialogs.DialogObserver
import com.jalralix.threetiles.dialogs.chain.DialogBackgroundManager
import com.jalralix.threetiles.dialogs.manager.DialogManager
import javax.inject.Inject

class StonesTutorViewModel @Inject constructor(
    savedState: SavedStateHandle,
    dialogBackgroundManager: DialogBackgroundManager,
    gameThemeHolder: GameThemeHolder,
    dialogManager: DialogManager,
    dialogObserver: DialogObserver
) : BaseDialogViewModel<Unit>(
    savedState,
    dialogBackgroundManager,
    gameThemeHolder,
    dialogManager,
    dialogObserver
)
