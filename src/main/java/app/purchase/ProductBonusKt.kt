/*
 * Counts a bonus as refillable when it has collection pieces or isn't NoAds.
 */
package app.purchase

import com.jalralix.threetiles.inapps.model.ProductBonus
import game.boosters.FiniteType

val ProductBonus.isRefillable: Boolean
    get() = collectionPieces.isNotEmpty() || finiteType != FiniteType.NoAds
