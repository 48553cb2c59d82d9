/*
 * Holds at most one info object per category and resolves which one applies to a category, type,
 * season, theme or game mode. The type, season and theme lookups all go through the category
 * lookup.
 */
package app.chest

import app.levels.Season
import com.jalralix.threetiles.database.entity.GameMode
import com.jalralix.threetiles.theme.Theme
import com.jalralix.threetiles.tle.data.TleCategory
import com.jalralix.threetiles.tle.data.TleType

data class TleStatus(
    val full: LongTleInfo? = null,
    val short: ShortTleInfo? = null,
    val advent: LongTleInfo? = null
) {

    fun tleInfo(category: TleCategory): TleInfo? = when (category) {
        TleCategory.Full -> full
        TleCategory.Short -> short
        TleCategory.Advent -> advent
    }

    /**
     * A null type, or a type whose category is null, gives null.
     */
    fun tleInfo(tleType: TleType?): TleInfo? = tleType?.category
        ?.run { tleInfo(this) }

    fun tleInfo(season: Season): TleInfo? = tleInfo(season.getTleType())

    fun tleInfo(theme: Theme): TleInfo? = tleInfo(theme.getTleType())

    fun tleInfo(gameMode: GameMode): TleInfo? = when (gameMode) {
        // Core mode has no event info, so it always maps to null.
        GameMode.Core -> null
        GameMode.FullTle -> full
        GameMode.ShortTle -> short
        GameMode.AdventTle -> advent
    }
}
