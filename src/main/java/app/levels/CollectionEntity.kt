/*
 * Room entity for one collection row, keyed by collection id. The derived getters judge completion
 * from the stored element list, the element count and the completion date.
 */
package app.levels

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

@Entity(tableName = "COLLECTIONS")
data class CollectionEntity(

    @PrimaryKey
    @ColumnInfo(name = "collectionTheme")
    val id: CollectionId,

    @ColumnInfo(name = "collectionElementsCount")
    val elementsCount: Int,

    @ColumnInfo(name = "collectedElements")
    val collectedElements: List<CollectionElement>,

    @ColumnInfo(name = "collectionDate")
    val collectionDate: Date?,

    @ColumnInfo(name = "listOpenAnimationShown")
    val listOpenAnimationShown: Boolean,

    @ColumnInfo(name = "listUnlockAnimationShown")
    val listUnlockAnimationShown: Boolean

) {
    /**
     * This is an exact equality, so a list longer than elementsCount also reads as incomplete.
     */
    val allPiecesCollected: Boolean get() = collectedElements.size == elementsCount
    val firstElementCollectDate get() = collectedElements.firstOrNull()?.collectedDate
    val lastElementCollectDate get() = collectedElements.getOrNull(8)?.collectedDate
    /**
     * Both conditions must hold, so a full list without a completion date still counts as not
     * collected.
     */
    val isCollected: Boolean get() = allPiecesCollected && collectionDate != null

    companion object
}
