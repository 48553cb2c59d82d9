/*
 * Checks a collection's completion flags as pieces and then a collection date are added, and
 * checks that a list of collected pieces comes back equal after a round trip through the database
 * column converter.
 */
package app.levels

import com.jalralix.threetiles.database.entity.CollectedElementsTypeConverter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Date

class CollectionEntityTest {

    /**
     * Piece i gets i as its first value and Date(1_000 * i), so of nine pieces the last one is
     * dated 8_000 ms, which is the date the first test expects back.
     */
    private fun pieces(count: Int) = (0 until count).map { CollectionElement(it, Date(1_000L * it), false) }

    @Test
    fun collectionCompletesWithEveryPieceAndItsDate() {
        val partial = CollectionEntity(CollectionId.Summer, 9, pieces(8), null, false, false)
        assertFalse(partial.allPiecesCollected)
        assertFalse(partial.isCollected)

        val allPieces = partial.copy(collectedElements = pieces(9))
        assertTrue(allPieces.allPiecesCollected)
        assertFalse(allPieces.isCollected)

        val collected = allPieces.copy(collectionDate = Date())
        assertTrue(collected.isCollected)
        assertEquals(Date(8_000L), collected.lastElementCollectDate)
    }

    @Test
    fun collectedPiecesSurviveTheirDatabaseColumn() {
        val converter = CollectedElementsTypeConverter()
        val stored = pieces(3)
        assertEquals(stored, converter.to(converter.from(stored)))
    }
}
