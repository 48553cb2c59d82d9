/*
 * Registers a creator for the RestartConfirm dialog type; getInstance builds a new
 * RestartConfirmDialog on every call.
 */
package com.jalralix.threetiles.restart_confirm

import com.jalralix.threetiles.dialogs.BaseDialogFragment
import app.dialog.DialogCreator
import app.dialog.DialogType

class RestartConfirmDialogProvider : DialogCreator(DialogType.RestartConfirm) {

    override fun getInstance(): BaseDialogFragment<*> {
        return RestartConfirmDialog()
    }
}
