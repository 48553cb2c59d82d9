/*
 * Orders collection entities with CollectionComparator; used as an Rx map step before list items
 * are built.
 */
package com.jalralix.threetiles.collections.list

import io.reactivex.rxjava3.functions.Function
import app.levels.CollectionEntity

internal object CollectionSorter : Function<List<CollectionEntity>, List<CollectionEntity>> {

    override fun apply(collections: List<CollectionEntity>): List<CollectionEntity> {
        return collections.sortedWith(CollectionComparator())
    }
}
