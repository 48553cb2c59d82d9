/*
 * Describes the ExpiredTle dialog. Each getInstance call builds a new ExpiredTleDialog and sets
 * its arguments before returning it. Those arguments hold the given tleType enum under the key
 * tleType.
 */
package app.tle

import android.os.Bundle
import app.dialog.DialogCreator
import app.dialog.DialogType
import app.optional.putEnum
import com.jalralix.threetiles.dialogs.BaseDialogFragment
import com.jalralix.threetiles.tle.data.TleType
import com.jalralix.threetiles.tle.expireddialog.ExpiredTleDialog

class ExpiredTleDialogDescriptor(
    private val tleType: TleType
) : DialogCreator(DialogType.ExpiredTle) {

    override fun getInstance(): BaseDialogFragment<*> {
        return ExpiredTleDialog().apply {
            arguments = Bundle().apply {
                putEnum("tleType", tleType)
            }
        }
    }
}
