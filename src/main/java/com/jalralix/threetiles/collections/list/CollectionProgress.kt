/*
 * Collected and total element counts for showing a collection's progress.
 */
package com.jalralix.threetiles.collections.list

data class CollectionProgress(
        val collectedElementsCount: Int,
        val totalElementsCount: Int
)
