/*
 * Maps each requested category to its TleInfo and keeps only the entries that exist and are
 * actual. The result follows the set's iteration order.
 */
package app.badge

import app.chest.TleInfo
import app.chest.TleStatus
import app.chest.isActual
import com.jalralix.threetiles.tle.data.TleCategory

class TleBannerMapper(
    private val categories: Set<TleCategory>,
    private val tleSource: TleStatus
) {

    fun mapBanners(): List<TleInfo> =
        buildList {
            // takeIf adds null for a missing or non-actual entry, and filterNotNull drops those
            // nulls. An empty category set gives an empty list.
            categories
                .forEach { category ->
                    add(tleSource.tleInfo(category).takeIf { it?.isActual() == true })
                }
        }.filterNotNull()

}
