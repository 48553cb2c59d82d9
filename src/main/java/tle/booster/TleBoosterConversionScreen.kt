/*
 * Builds the TLE booster conversion dialog for a given TLE type. The dialog receives the theme,
 * the type and the expiry flag in its arguments bundle.
 */
package tle.booster

import android.os.Bundle
import app.chest.getTheme
import app.dialog.DialogCreator
import app.dialog.DialogType
import app.optional.putEnum
import com.jalralix.threetiles.tle.conversion.TleBoosterConversionDialog
import com.jalralix.threetiles.tle.data.TleType

class TleBoosterConversionScreen(
    private val tleType: TleType,
    private val isExpired: Boolean,
) : DialogCreator(DialogType.TleBoosterConversion) {

    override fun getInstance(): TleBoosterConversionDialog {
        return TleBoosterConversionDialog().apply {
            arguments = Bundle().apply {
                // The theme is derived from tleType rather than passed in, so it always matches
                // the type.
                putEnum("theme", tleType.getTheme())
                putEnum("tleType", tleType)
                putBoolean("ARG_IS_TLE_EXPIRED", isExpired)
            }
        }
    }
}
