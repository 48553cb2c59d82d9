/*
 * Maps DialogType.JalveVexTutor to JalveVexTutorDialog; each getInstance call returns a new
 * dialog.
 */
package com.jalralix.threetiles.jalvevex.tutor

import app.dialog.DialogCreator
import app.dialog.DialogType

class JalveVexTutorDialogFactory : DialogCreator(DialogType.JalveVexTutor) {

    override fun getInstance(): JalveVexTutorDialog =
        JalveVexTutorDialog()
}
