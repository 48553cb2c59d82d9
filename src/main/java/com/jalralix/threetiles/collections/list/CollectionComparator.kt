/*
 * Orders collection entities for sorting through a Guava comparison chain, where the first key
 * that differs decides and later keys are skipped.
 */
package com.jalralix.threetiles.collections.list

import com.google.common.collect.ComparisonChain
import app.levels.CollectionEntity

// Completed collections first, then by dates ascending; missing dates sort last.
class CollectionComparator : Comparator<CollectionEntity> {
    override fun compare(first: CollectionEntity, second: CollectionEntity): Int {
        // Null dates map to Long.MAX_VALUE, so any real date sorts before them, and two nulls tie
        // and defer to the next key.
        return ComparisonChain.start()
                .compareTrueFirst(first.allPiecesCollected, second.allPiecesCollected)
                .compare(first.collectionDate?.time ?: Long.MAX_VALUE, second.collectionDate?.time ?: Long.MAX_VALUE)
                .compare(first.lastElementCollectDate?.time ?: Long.MAX_VALUE, second.lastElementCollectDate?.time ?: Long.MAX_VALUE)
                .compare(first.firstElementCollectDate?.time ?: Long.MAX_VALUE, second.firstElementCollectDate?.time ?: Long.MAX_VALUE)
                .result()
    }
}
