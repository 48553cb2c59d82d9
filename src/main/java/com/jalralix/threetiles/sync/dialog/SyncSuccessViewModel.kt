/*
 * Supplies the sync dialog's view model without adding any behavior. It passes its injected
 * dependencies to BaseDialogViewModel with a Unit result type, and null where the conversion view
 * model passes a DialogBackgroundManager.
 */
package com.jalralix.threetiles.sync.dialog

import androidx.lifecycle.SavedStateHandle
import com.jalralix.threetiles.dialogs.BaseDialogViewModel
import com.jalralix.threetiles.dialogs.DialogObserver
import com.jalralix.threetiles.dialogs.manager.DialogManager
import app.theme.GameThemeHolder
import javax.inject.Inject

class SyncSuccessViewModel @Inject constructor(
    savedState: SavedStateHandle,
    gameThemeHolder: GameThemeHolder,
    dialogManager: DialogManager,
    dialogObserver: DialogObserver
) : BaseDialogViewModel<Unit>(savedState, null, gameThemeHolder, dialogManager, dialogObserver)
