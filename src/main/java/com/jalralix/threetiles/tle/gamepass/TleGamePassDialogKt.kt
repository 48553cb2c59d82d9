/*
 * Helpers for the game pass dialog callbacks: setupDialogWithType passes its arguments unchanged
 * to setupDialog, while showDialog and hideDialog each hand the view to
 * DialogActionHelper.handleAction.
 */
package com.jalralix.threetiles.tle.gamepass

import com.jalralix.threetiles.dialogs.DialogActionHelper
import com.jalralix.threetiles.tle.data.TleType

fun setupDialogWithType(
    view: TleGamePassDialog.Callbacks, tleType: TleType, isEnterToTle: Boolean
) {
    setupDialog(view, tleType, isEnterToTle)
}

fun showDialog(view: TleGamePassDialog.Callbacks) {
    DialogActionHelper.handleAction(view)
}

fun setupDialog(
    view: TleGamePassDialog.Callbacks, tleType: TleType, isEnterToTle: Boolean
) {

}

fun hideDialog(view: TleGamePassDialog.Callbacks) {
    DialogActionHelper.handleAction(view)
}
