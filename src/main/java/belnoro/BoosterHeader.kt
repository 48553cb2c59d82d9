/*
 * Picks the Lottie asset for a booster dialog header from the bonus's finite type, and applies
 * that header's custom colors to an animation view when any are set.
 */
package belnoro

import android.content.Context
import app.lottie.setupStaticColors
import game.boosters.FiniteType
import com.airbnb.lottie.LottieAnimationView
import com.jalralix.threetiles.inapps.model.ProductBonus
import com.jalralix.threetiles.theme.Theme

/**
 * Builds a header holding only an asset path under lottie/boosters; for example, FiniteType.Hint
 * yields hints/hint.json.
 */
fun Context.dialogBoosterHeader(
    bonus: ProductBonus,
    theme: Theme?
): DialogBoosterHeader {
    // Single boosters get their own asset; every other type gets the mixed one.
    return when (bonus.finiteType) {
        FiniteType.UNDOS -> DialogBoosterHeader("lottie/boosters/undos/undo.json")
        FiniteType.Hint -> DialogBoosterHeader("lottie/boosters/hints/hint.json")
        FiniteType.Shuffle -> DialogBoosterHeader("lottie/boosters/shuffles/shuffle.json")
        FiniteType.ExtraCell -> DialogBoosterHeader("lottie/boosters/addCell/add_cell.json")
        FiniteType.Revive -> {
            DialogBoosterHeader("lottie/boosters/revive/revive.json")
        }
        else -> {
            DialogBoosterHeader("lottie/boosters/mix.json")
        }
    }
}

fun LottieAnimationView.setBoosterHeaderColors(
    bonus: ProductBonus,
    theme: Theme?
) {
    // When the chosen header has no custom colors, the function returns and leaves the view's
    // colors as they are.
    val customColors = context.dialogBoosterHeader(bonus, theme).customColors ?: return
    setupStaticColors(customColors)
}
