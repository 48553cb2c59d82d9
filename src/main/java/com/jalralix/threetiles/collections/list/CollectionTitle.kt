/*
 * An optional title text resource id paired with a required title color resource id.
 */
package com.jalralix.threetiles.collections.list

data class CollectionTitle(
        val titleResId: Int?,
        val titleColorResId: Int
)
