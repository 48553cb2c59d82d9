/*
 * A DialogCreator for DialogType.TleLevelPrize whose getInstance creates a new TleLevelBonusDialog
 * each call, with the bonus, theme and isRvEnabled passed in its arguments Bundle.
 */
package app.prize

import android.os.Bundle
import app.dialog.DialogCreator
import app.dialog.DialogType
import app.optional.putEnum
import com.jalralix.threetiles.inapps.model.ProductBonus
import com.jalralix.threetiles.theme.Theme
import com.jalralix.threetiles.tle.level_prize.TleLevelBonusDialog

class TleLevelPrizeScreen(
    private val bonus: ProductBonus,
    private val theme: Theme,
    private val isRvEnabled: Boolean,
) : DialogCreator(DialogType.TleLevelPrize) {

    override fun getInstance(): TleLevelBonusDialog =
        TleLevelBonusDialog().apply {
            arguments = Bundle().apply {
                putParcelable("ARG_BONUS", bonus)
                // The label selects the screen's theme field rather than a member of an enclosing
                // apply receiver.
                putEnum("theme", this@TleLevelPrizeScreen.theme)
                putBoolean("ARG_IS_RV_ENABLED", isRvEnabled)
            }
        }
}
