/*
 * Immutable display state for one collection entry in the list, combining the cover, title,
 * progress and icon types from this package.
 */
package com.jalralix.threetiles.collections.list

import app.levels.CollectionId

data class CollectionListItem(
        val collectionId: CollectionId?,
        val collectionStatus: CollectionStatus,
        val bgResId: Int,
        val collectionCoverInfo: CollectionCoverInfo,
        val tintColorResId: Int?,
        val title: CollectionTitle,
        val showCompleted: Boolean,
        val progress: CollectionProgress?,
        val topIcon: Icon?,
        val showOpenAnimation: Boolean,
        val newElementsCount: Int
)
