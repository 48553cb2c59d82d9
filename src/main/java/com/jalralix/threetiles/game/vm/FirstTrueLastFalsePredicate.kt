/*
 * RxJava predicate that passes a boolean list whose first entry is true and whose last entry is
 * false.
 */
package com.jalralix.threetiles.game.vm

import io.reactivex.rxjava3.functions.Predicate

internal object FirstTrueLastFalsePredicate : Predicate<List<Boolean>> {
    /**
     * An empty list makes first() throw NoSuchElementException, and a one-element list can never
     * pass.
     */
    override fun test(list: List<Boolean>) =
        list.first() == true && list.last() == false
}
