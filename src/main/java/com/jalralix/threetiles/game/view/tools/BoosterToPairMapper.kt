/*
 * RxJava mapper that pairs a fixed booster type with each value; an input that is not a
 * BoosterState throws ClassCastException.
 */
package com.jalralix.threetiles.game.view.tools

import com.jalralix.threetiles.boosters.BoosterType
import app.refill2.BoosterState
import io.reactivex.rxjava3.functions.Function

class BoosterToPairMapper<T : Any, R : Any>(val booster: BoosterType) : Function<T, R> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(it: T): R = (booster to (it as BoosterState)) as R
}
