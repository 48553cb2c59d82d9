/*
 * Decor variant for a single booster, compared by that booster's value.
 */
package com.jalralix.threetiles.dialogs

import com.jalralix.threetiles.boosters.BoosterType

data class BoosterDecorType(val booster: BoosterType) : DecorType()
