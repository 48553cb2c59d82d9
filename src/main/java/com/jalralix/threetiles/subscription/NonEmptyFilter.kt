/*
 * Keeps only Optionals that are not empty and drops the empty ones, so later steps always see a
 * present pair.
 */
package com.jalralix.threetiles.subscription

import com.jalralix.threetiles.inapps.model.ProductBonus
import app.optional.Optional
import io.reactivex.rxjava3.functions.Predicate

internal object NonEmptyFilter :
    Predicate<Optional<Pair<String, ProductBonus>>> {
    override fun test(it: Optional<Pair<String, ProductBonus>>): Boolean {
        return it.isEmpty().not()
    }
}
