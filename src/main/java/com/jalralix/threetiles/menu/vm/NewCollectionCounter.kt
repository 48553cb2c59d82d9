package com.jalralix.threetiles.menu.vm

import app.levels.CollectionEntity
import u30.o_2

// Counts the elements marked as new across all collections.
internal object NewCollectionCounter :
    o_2<List<CollectionEntity>, Int> {

    override fun apply(t: List<CollectionEntity>): Int {
        val data = t

        if (data.isEmpty()) {
            return 0
        }

        // Two collections with 2 and 1 new elements give 3.
        return data.sumOf { collection ->
            collection.collectedElements.count { element ->
                element.isNew
            }
        }
    }
}
