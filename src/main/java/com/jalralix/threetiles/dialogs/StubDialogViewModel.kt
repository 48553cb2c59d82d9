/*
 * Declares a view model that passes its injected dependencies to BaseDialogViewModel, with Boolean
 * as the type argument and null as its second argument, and adds no behavior.
 */
package com.jalralix.threetiles.dialogs

import androidx.lifecycle.SavedStateHandle
import com.jalralix.threetiles.dialogs.manager.DialogManager
import app.theme.GameThemeHolder
import javax.inject.Inject

class StubDialogViewModel @Inject constructor(
    savedState: SavedStateHandle,
    gameThemeHolder: GameThemeHolder,
    dialogManager: DialogManager,
    dialogObserver: DialogObserver
) : BaseDialogViewModel<Boolean>(savedState, null, gameThemeHolder, dialogManager, dialogObserver)
