/*
 * Unwraps an Optional holding a String and ProductBonus pair into the bare pair, as an RxJava
 * mapping step.
 */
package com.jalralix.threetiles.subscription

import com.jalralix.threetiles.inapps.model.ProductBonus
import app.optional.Optional
import io.reactivex.rxjava3.functions.Function

internal object BonusExtractor :
    Function<Optional<Pair<String, ProductBonus>>, Pair<String, ProductBonus>> {
    override fun apply(it: Optional<Pair<String, ProductBonus>>): Pair<String, ProductBonus> {
        // The value must be non-null, or the assertion throws.
        return it.value!!
    }
}
