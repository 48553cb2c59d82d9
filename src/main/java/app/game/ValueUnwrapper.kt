/*
 * Unwraps an Optional level; an empty value throws NullPointerException through the non-null
 * assertion.
 */
package app.game

import app.levels.Level
import app.optional.Optional
import io.reactivex.rxjava3.functions.Function

internal object ValueUnwrapper : Function<Optional<Level>, Level> {
    override fun apply(optional: Optional<Level>) = optional.value!!
}
