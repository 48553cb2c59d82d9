/*
 * Registers a dialog creator for the stones tutor dialog type that builds a new StonesTutorDialog
 * on every getInstance call.
 */
package com.jalralix.threetiles.stones

import app.dialog.DialogCreator
import app.dialog.DialogType

class StonesTutorDialogProvider : DialogCreator(DialogType.StonesTutor) {

    override fun getInstance(): StonesTutorDialog = StonesTutorDialog()

}
