/*
 * Builds a TleFinalPrizeDialog for DialogType.TleFinalPrize, packing the constructor's bonus,
 * theme and tleType into its arguments Bundle.
 */
package app.tle.prize

import android.os.Bundle
import app.dialog.DialogCreator
import app.dialog.DialogType
import app.optional.putEnum
import com.jalralix.threetiles.inapps.model.ProductBonus
import com.jalralix.threetiles.theme.Theme
import com.jalralix.threetiles.tle.data.TleType
import com.jalralix.threetiles.tle.final_prize.TleFinalPrizeDialog

class FinalPrizeDialogFactory(
    private val bonus: ProductBonus,
    private val theme: Theme,
    private val tleType: TleType,
) : DialogCreator(DialogType.TleFinalPrize) {

    /**
     * Each call creates a fresh dialog and Bundle, so one factory can produce several instances.
     */
    override fun getInstance(): TleFinalPrizeDialog {
        return TleFinalPrizeDialog().apply {
            val args = Bundle().apply {
                putParcelable("ARG_BONUS", bonus)
                // The factory label makes theme refer to the constructor property rather than a
                // same-named member of an apply receiver.
                putEnum("theme", this@FinalPrizeDialogFactory.theme)
                putEnum("tleType", tleType)
            }
            arguments = args
        }
    }
}
