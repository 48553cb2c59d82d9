package app.pause

import com.jalralix.threetiles.tle.data.TleType

/**
 * The event promo banner was tapped.
 */
data class TlePromoClicked(val tleType: TleType) : PauseDialogResult()
