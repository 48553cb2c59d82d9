/*
 * Hands the injected saved state, background manager and theme holder to BaseDialogViewModel
 * unchanged.
 */
package com.jalralix.threetiles.halloween.booster_message

import androidx.lifecycle.SavedStateHandle
import com.jalralix.threetiles.dialogs.BaseDialogViewModel
import com.jalralix.threetiles.dialogs.chain.DialogBackgroundManager
import com.jalralix.threetiles.theme.Theme
import javax.inject.Inject
import app.theme.GameThemeHolder as ActiveThemeHolder

class HalloweenBoosterConversionViewModel @Inject constructor(
    savedState: SavedStateHandle,
    dialogBackgroundManager: DialogBackgroundManager,
    activeThemeHolder: ActiveThemeHolder
) : BaseDialogViewModel(savedState, dialogBackgroundManager, activeThemeHolder) {

    /**
     * Chain support is switched on, and the theme is fixed to Halloween for every instance.
     */
    override val isChainSupported = true

    override val theme = Theme.Halloween
}
