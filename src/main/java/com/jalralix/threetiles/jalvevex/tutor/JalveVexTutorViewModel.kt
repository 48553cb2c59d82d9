/*
 * View model for the tutor dialog that adds no logic of its own and relies entirely on
 * BaseDialogViewModel.
 */
package com.jalralix.threetiles.jalvevex.tutor

import androidx.lifecycle.SavedStateHandle
import app.theme.GameThemeHolder
import com.jalralix.threetiles.dialogs.BaseDialogViewModel
import com.jalralix.threetiles.dialogs.DialogObserver
import com.jalralix.threetiles.dialogs.chain.DialogBackgroundManager
import com.jalralix.threetiles.dialogs.manager.DialogManager
import javax.inject.Inject

/**
 * Each injected dependency goes straight to BaseDialogViewModel in the same order, with Unit as
 * its type argument.
 */
class JalveVexTutorViewModel @Inject constructor (
    savedState: SavedStateHandle,
    dialogBackgroundManager: DialogBackgroundManager,
    gameThemeHolder: GameThemeHolder,
    dialogManager: DialogManager,
    dialogObserver: DialogObserver
) : BaseDialogViewModel<Unit>(savedState, dialogBackgroundManager, gameThemeHolder, dialogManager, dialogObserver)
