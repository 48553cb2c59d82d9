/*
 * Translates seasons, themes and Tle types into a GameMode, and a GameMode back into its
 * TleCategory. Core maps to no category, and each other mode pairs with exactly one TleCategory in
 * both directions.
 */
package app.levels

import app.chest.getTleType
import com.jalralix.threetiles.database.entity.GameMode
import com.jalralix.threetiles.theme.Theme
import com.jalralix.threetiles.tle.data.TleCategory
import com.jalralix.threetiles.tle.data.TleType

fun Season.getGameMode(): GameMode {
    return if (this.isTle()) {
        // When isTle() is true, getTleType() must not return null, or the !! throws.
        this.getTleType()!!.getGameMode()
    } else {
        GameMode.Core
    }
}

fun GameMode.getTleCategory(): TleCategory? {
    return when (this) {
        GameMode.Core -> null
        GameMode.FullTle -> TleCategory.Full
        GameMode.ShortTle -> TleCategory.Short
        GameMode.AdventTle -> TleCategory.Advent
    }
}

fun GameMode.isCore(): Boolean {
    return this == GameMode.Core
}

fun GameMode.isTle(): Boolean {
    return this != GameMode.Core
}

fun Theme.getGameMode(): GameMode {
    // A theme without a Tle type falls back to Core instead of throwing.
    return this.getTleType()?.getGameMode() ?: GameMode.Core
}

fun TleType.getGameMode(): GameMode {
    return when (this.category) {
        TleCategory.Full -> GameMode.FullTle
        TleCategory.Short -> GameMode.ShortTle
        TleCategory.Advent -> GameMode.AdventTle
    }
}

fun getGameMode(category: TleCategory?): GameMode {
    // A null category reaches the else branch and yields Core.
    return when (category) {
        TleCategory.Full -> GameMode.FullTle
        TleCategory.Short -> GameMode.ShortTle
        TleCategory.Advent -> GameMode.AdventTle
        else -> GameMode.Core
    }
}
