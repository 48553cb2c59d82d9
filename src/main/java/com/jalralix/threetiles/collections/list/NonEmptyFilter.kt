/*
 * Rx predicate that passes only non-empty Optional collections, letting CollectionValueMapper
 * unwrap them afterwards.
 */
package com.jalralix.threetiles.collections.list

import io.reactivex.rxjava3.functions.Predicate
import app.levels.CollectionEntity
import app.optional.Optional

internal object NonEmptyFilter
    : Predicate<Optional<CollectionEntity>> {

    override fun test(it: Optional<CollectionEntity>): Boolean {
        return !it.isEmpty()
    }
}
