/*
 * Takes a number, truncates it to Int, and sets that amount for the fixed booster type and game
 * mode through the fragment's boostersManager. A non-Number input throws ClassCastException.
 */
package com.jalralix.threetiles.debug

import com.jalralix.threetiles.boosters.BoosterType
import com.jalralix.threetiles.database.entity.GameMode

class BoosterAmountSetter(
    val fragment: DebugTweaksFragment,
    val type: BoosterType,
    val mode: GameMode
) : (Any?) -> Any? {
    public override fun invoke(it: Any?) = invoke((it as Number).toInt())

    operator fun invoke(it: Int) {
        val i: Int = it
        fragment.boostersManager.setBoosterAmount(type, mode, i)
    }
}
