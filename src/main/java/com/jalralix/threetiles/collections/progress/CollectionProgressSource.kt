package com.jalralix.threetiles.collections.progress

/**
 * What opened a collection's progress dialog.
 */
enum class CollectionProgressSource {
    LAST_ITEM_RECEIVED,
    COLLECTIONS_LIST
}
