/*
 * Subclasses pair a DialogType with a factory that builds its dialog fragment.
 */
package app.dialog

import com.jalralix.threetiles.dialogs.BaseDialogFragment

abstract class DialogCreator(
    val dialog: DialogType
) {
    abstract fun getInstance(): BaseDialogFragment<*>
}
