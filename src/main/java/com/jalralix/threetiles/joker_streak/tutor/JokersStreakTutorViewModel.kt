/*
 * Supplies the tutor dialog's view model, which adds no logic of its own: it receives injected
 * saved state, background, theme, dialog manager and observer dependencies and passes them
 * unchanged to BaseDialogViewModel, typed with Unit.
 */
package com.jalralix.threetiles.joker_streak.tutor

import androidx.lifecycle.SavedStateHandle
import app.theme.GameThemeHolder
import com.jalralix.threetiles.dialogs.BaseDialogViewModel
import com.jalralix.threetiles.dialogs.DialogObserver
import com.jalralix.threetiles.dialogs.chain.DialogBackgroundManager
import com.jalralix.threetiles.dialogs.manager.DialogManager
import javax.inject.Inject

class JokersStreakTutorViewModel @Inject constructor(
    savedState: SavedStateHandle,
    dialogBackgroundManager: DialogBackgroundManager,
    gameThemeHolder: GameThemeHolder,
    dialogManager: DialogManager,
    dialogObserver: DialogObserver,
) : BaseDialogViewModel<Unit>(
    savedState,
    dialogBackgroundManager,
    gameThemeHolder,
    dialogManager,
    dialogObserver,
)
