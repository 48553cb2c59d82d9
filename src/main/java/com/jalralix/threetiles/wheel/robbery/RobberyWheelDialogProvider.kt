/*
 * Registers a creator for the robbery wheel dialog type, and builds a new RobberyWheelDialog on
 * every getInstance call.
 */
package com.jalralix.threetiles.wheel.robbery

import com.jalralix.threetiles.dialogs.BaseDialogFragment
import app.dialog.DialogCreator
import app.dialog.DialogType

class RobberyWheelDialogProvider : DialogCreator(DialogType.RobberyWheel) {

    override fun getInstance(): BaseDialogFragment<*> {
        return RobberyWheelDialog()
    }
}
