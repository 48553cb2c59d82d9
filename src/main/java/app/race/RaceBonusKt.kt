/*
 * Wraps a race's chest as a ProductBonus, looking up raceId, then the first enabled race, then the
 * first race; a missing race or chest gives one UNDO.
 */
package app.race

import com.jalralix.threetiles.boosters.BoosterType
import com.jalralix.threetiles.inapps.model.ProductBonus
import com.jalralix.threetiles.norlatix.race.data.model.ValraNorConfig

fun ValraNorConfig.findProductBonus(
    raceId: String
): ProductBonus {
    val race = races.find { it.id == raceId }
                ?: races.find { it.isEnabled }
                ?: races.firstOrNull()
    val boosters = race?.chest ?: mapOf(BoosterType.UNDO to 1)
    return ProductBonus(boosters)
}
