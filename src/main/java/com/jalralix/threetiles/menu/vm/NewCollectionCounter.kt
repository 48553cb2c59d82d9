/*
 * Reduces each emitted collection list to one badge count for the menu.
 */
package com.jalralix.threetiles.menu.vm

import app.levels.CollectionEntity
import io.reactivex.rxjava3.functions.Function

// Counts the elements marked as new across all collections.
internal object NewCollectionCounter :
    Function<List<CollectionEntity>, Int> {

    override fun apply(t: List<CollectionEntity>): Int {
        val data = t

        if (data.isEmpty()) {
            return 0
        }

        // For example, two collections with 2 and 1 new elements give 3.
        return data.sumOf { collection ->
            collection.collectedElements.count { element ->
                element.isNew
            }
        }
    }
}
