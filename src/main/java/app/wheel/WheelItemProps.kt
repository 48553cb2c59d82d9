package app.wheel

import com.jalralix.threetiles.wheel.BoosterWheelItem
import com.jalralix.threetiles.wheel.WheelItem

/**
 * How many boosters a sector gives; a bankrupt sector gives none.
 */
val WheelItem.amount: Int
    get() = (this as? BoosterWheelItem)?.amount ?: 0

/**
 * The sector's icon, as getIconResId gives it.
 */
val WheelItem.iconResId: Int
    get() = getIconResId()
