/*
 * Builds a TleCyriTiaDialog for DialogType.TleCyriTia and passes the bonus and theme through its
 * arguments Bundle.
 */
package cyritia

import android.os.Bundle
import app.dialog.DialogCreator
import app.dialog.DialogType
import app.optional.putEnum
import com.jalralix.threetiles.inapps.model.ProductBonus
import com.jalralix.threetiles.theme.Theme
import com.jalralix.threetiles.tle.start_bonus.TleCyriTiaDialog

class TleWelcomeBonusDialog(val bonus: ProductBonus, val theme: Theme) : DialogCreator(DialogType.TleCyriTia) {

    override fun getInstance(): TleCyriTiaDialog {
        // Each call returns a new dialog. The dialog can only get these values back by reading the
        // same keys, "bonus" and "theme".
        return TleCyriTiaDialog().apply {
            val bundle = Bundle().apply {
                putParcelable("bonus", bonus)
                // qualified so the dialog's own theme property is not picked up
                putEnum("theme", this@TleWelcomeBonusDialog.theme)
            }

            arguments = bundle
        }
    }

}
