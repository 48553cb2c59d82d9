package com.jalralix.threetiles.collections.list

/**
 * Where a collection stands in the list; screens pass it on as its ordinal.
 */
enum class CollectionStatus {
    COMPLETED,
    COMING_SOON,
    IN_PROGRESS,
    CLOSED
}
