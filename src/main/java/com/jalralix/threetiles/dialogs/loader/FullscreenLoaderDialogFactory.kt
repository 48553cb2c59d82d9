/*
 * Creator for the FullscreenLoader dialog type; each getInstance call builds a new loader dialog.
 */
package com.jalralix.threetiles.dialogs.loader

import com.jalralix.threetiles.dialogs.BaseDialogFragment
import app.dialog.DialogCreator
import app.dialog.DialogType

class FullscreenLoaderDialogFactory : DialogCreator(
    dialog = DialogType.FullscreenLoader,
) {

    override fun getInstance(): BaseDialogFragment<*> {
        return FullscreenLoaderDialog()
    }

}
