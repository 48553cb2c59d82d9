/*
 * Gives TutorialCompleteDialog its view model. All dialog state and behaviour come from
 * BaseDialogViewModel through the injected dependencies, which are passed straight on to it.
 */
package com.jalralix.threetiles.tutorial

import androidx.lifecycle.SavedStateHandle
import com.jalralix.threetiles.dialogs.BaseDialogViewModel
import com.jalralix.threetiles.dialogs.DialogObserver
import com.jalralix.threetiles.dialogs.chain.DialogBackgroundManager
import com.jalralix.threetiles.dialogs.manager.DialogManager
import dialogplugins.attachPlugins
import app.theme.GameThemeHolder
import javax.inject.Inject

class TutorialCompleteViewModel @Inject constructor(
    savedState: SavedStateHandle,
    gameThemeHolder: GameThemeHolder,
    dialogBackgroundManager: DialogBackgroundManager,
    dialogManager: DialogManager,
    dialogObserver: DialogObserver
) : BaseDialogViewModel<Boolean>(
    savedState,
    dialogBackgroundManager,
    gameThemeHolder,
    dialogManager,
    dialogObserver
) {

    init {
        // Plugins are attached once, when the view model is constructed.
        attachPlugins(this)
    }
}
