/*
 * Adds a DialogManager shortcut that opens the TleMap dialog through showSingleInFragment, passing
 * its arguments on unchanged.
 */
package com.jalralix.threetiles.tle.map.view

import app.levelmap.GameMode2
import com.jalralix.threetiles.dialogs.manager.DialogManager
import app.dialog.showSingleInFragment
import com.jalralix.threetiles.theme.Theme
import com.jalralix.threetiles.tle.data.TleType

fun DialogManager.openTleMap(
        theme: Theme,
        mode: GameMode2,
        tleType: TleType,
        openedFromMainScreen: Boolean,
        currentLevelId: String? = null
) {
    // The provider takes currentLevelId fourth, before openedFromMainScreen, unlike the order
    // here.
    showSingleInFragment(TleMapDialogProvider(theme, mode, tleType, currentLevelId, openedFromMainScreen))
}
