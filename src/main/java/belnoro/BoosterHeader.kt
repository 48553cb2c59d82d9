package belnoro

import android.content.Context
import app.lottie.setupStaticColors
import boosters.FiniteBoostersType
import com.airbnb.lottie.LottieAnimationView
import com.jalralix.threetiles.inapps.model.ProductBonus
import com.jalralix.threetiles.theme.Theme

fun Context.dialogBoosterHeader(
    bonus: ProductBonus,
    theme: Theme?
): DialogBoosterHeader {
    // No else branch, so every FiniteBoostersType must map to an asset here.
    return when (bonus.finiteType) {
        FiniteBoostersType.UNDOS -> DialogBoosterHeader("lottie/boosters/undos/undo.json")
        FiniteBoostersType.HINT -> DialogBoosterHeader("lottie/boosters/hints/hint.json")
        FiniteBoostersType.SHUFFLE -> DialogBoosterHeader("lottie/boosters/shuffles/shuffle.json")
        FiniteBoostersType.ADD_CELL -> DialogBoosterHeader("lottie/boosters/addCell/add_cell.json")
        FiniteBoostersType.REVIVE -> {
            DialogBoosterHeader("lottie/boosters/revive/revive.json")
        }
        FiniteBoostersType.MIXED -> {
            DialogBoosterHeader("lottie/boosters/mix.json")
        }
    }
}

fun LottieAnimationView.setBoosterHeaderColors(
    bonus: ProductBonus,
    theme: Theme?
) {
    // Leaves the view untouched when no colour overrides are set, which is the case for every
    // header built above.
    val customColors = context.dialogBoosterHeader(bonus, theme).customColors ?: return
    setupStaticColors(customColors)
}
