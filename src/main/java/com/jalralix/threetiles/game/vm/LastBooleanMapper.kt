/*
 * RxJava function returning a boolean list's last element; an empty list throws.
 */
package com.jalralix.threetiles.game.vm

import io.reactivex.rxjava3.functions.Function

object LastBooleanMapper : Function<List<Boolean>, Boolean> {

    override fun apply(t: List<Boolean>): Boolean {
        return t.last()
    }
}
