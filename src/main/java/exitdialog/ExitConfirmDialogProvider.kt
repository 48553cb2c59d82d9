/*
 * Registers the exit confirmation dialog type with the dialog system and supplies the dialog for
 * it on request.
 */
package exitdialog

import app.dialog.DialogCreator
import app.dialog.DialogType
import com.jalralix.threetiles.dialogs.BaseDialogFragment
import com.jalralix.threetiles.exit_confirm.ExitConfirmDialog

class ExitConfirmDialogProvider :
    DialogCreator(DialogType.ExitConfirm) {

    /**
     * Every call builds a new dialog.
     */
    override fun getInstance(): BaseDialogFragment<*> = ExitConfirmDialog()
}
