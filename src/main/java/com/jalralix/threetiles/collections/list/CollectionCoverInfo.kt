/*
 * Holds an optional cover resource id and whether to draw it black and white.
 */
package com.jalralix.threetiles.collections.list

data class CollectionCoverInfo(
        val collectionCoverResId: Int?,
        val isBlackAndWhite: Boolean
)
