/*
 * Passes only true values and drops every false.
 */
package com.jalralix.threetiles.subscription

import io.reactivex.rxjava3.functions.Predicate

internal object TruthyFilter : Predicate<Boolean> {
    override fun test(it: Boolean): Boolean = it
}
