/*
 * Decides whether a new TLE type matches the level's one. A new type in the Short category must
 * equal the level's type exactly; otherwise only the categories are compared.
 */
package app.qte

import app.optional.Optional
import com.jalralix.threetiles.tle.data.TleCategory
import com.jalralix.threetiles.tle.data.TleType
import io.reactivex.functions.BiPredicate

object TleTypeCategoryPredicate : BiPredicate<Optional<TleType>, Optional<TleType>> {
    override fun test(levelTleType: Optional<TleType>, newTleType: Optional<TleType>): Boolean {
        val isCrossCampaign = newTleType.value?.category == TleCategory.Short
        if (isCrossCampaign) return levelTleType.value == newTleType.value
        // Two empty optionals match here, since both categories are null.
        return levelTleType.value?.category == newTleType.value?.category
    }
}
