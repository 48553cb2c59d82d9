/*
 * Parcelable wheel item holding a booster type and amount, with gained and golden flags defaulting
 * to false.
 */
package com.jalralix.threetiles.wheel

import com.jalralix.threetiles.boosters.BoosterType
import kotlinx.parcelize.Parcelize

@Parcelize
data class BoosterWheelItem(
    val type: BoosterType,
    val amount: Int,
    val isGained: Boolean = false,
    val isGolden: Boolean = false,
) : WheelItem()
