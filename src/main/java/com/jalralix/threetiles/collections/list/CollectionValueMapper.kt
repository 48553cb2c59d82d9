/*
 * Unwraps an Optional collection with !!, so an empty value throws; NonEmptyFilter runs before it
 * in the click flow.
 */
package com.jalralix.threetiles.collections.list

import io.reactivex.rxjava3.functions.Function
import app.levels.CollectionEntity
import app.optional.Optional

internal object CollectionValueMapper : Function<Optional<CollectionEntity>, CollectionEntity> {

    override fun apply(it: Optional<CollectionEntity>): CollectionEntity {
        return it.value!!
    }
}
