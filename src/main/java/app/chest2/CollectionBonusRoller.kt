/*
 * Rolls weighted random puzzle pieces from a dice config and packs them into a ProductBonus. The
 * class keeps its own copy of collection progress, replaced on each emission of
 * observeCollections. roll reads that copy to skip finished collections and to cap each reward at
 * the pieces still missing. Each roll draws one element by weight, and with uniqueOnly the drawn
 * element leaves the pool.
 */
package app.chest2

import android.annotation.SuppressLint
import com.jalralix.threetiles.collections.CollectionManager
import com.jalralix.threetiles.collections.CollectionPuzzle
import com.jalralix.threetiles.inapps.model.ProductBonus
import app.util.getOrDefaultCompat
import app.levels.CollectionEntity
import app.levels.CollectionId
import app.chest.data.CollectionElementsDiceConfig
import app.chest.data.WeightedCollectionElement
import java.util.EnumMap
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.random.Random

@Singleton
@SuppressLint("CheckResult")
class CollectionBonusRoller @Inject constructor(
    collectionManager: CollectionManager
) {
    /**
     * Starts empty, so a roll before the first emission neither skips nor caps anything.
     */
    private val collections = mutableListOf<CollectionEntity>()

    init {
        collectionManager.observeCollections()
            .subscribe {
                collections.clear()
                collections.addAll(it)
            }
    }

    /**
     * Roll the config to get TleGamePass bonus (puzzle collection cards).
     *
     * @param uniqueOnly if true the same collection card can be rolled not more than one time.
     *                   If uniqueOnly, the amount of rolls will be not more than the amount of available collections.
     */
    fun roll(config: CollectionElementsDiceConfig?, uniqueOnly: Boolean = false): ProductBonus {
        if (config == null) return ProductBonus()

        // Drops elements whose collection is fully collected, plus any with non-positive amount or
        // negative weight; elements whose collection is not in the list are kept.
        val collectionElements = config.collectionElements.filter {
            val collection = collections.firstOrNull { coll -> coll.id == it.collectionId }
            collection?.allPiecesCollected != true
        }.filter {
            it.amount > 0 && it.weight >= 0
        }.toMutableList()
        if (collectionElements.isEmpty()) return ProductBonus()

        // A non-positive diceRoll means one roll; with uniqueOnly the count is capped at the pool
        // size (diceRoll 5 with 3 elements gives 3), so the pool never empties inside the loop.
        val diceRolls = if (config.diceRoll > 0) {
            if (uniqueOnly && config.diceRoll >= collectionElements.size) collectionElements.size else config.diceRoll
        } else 1

        val collectionAmounts = EnumMap<CollectionId, Int>(CollectionId::class.java)
        for (roll in 0 until diceRolls) {
            // Recomputed on every roll because unique removal shrinks the pool.
            val totalWeight = collectionElements.sumOf { it.weight }
            // With weights 2, 3 and 5 and a draw of 4.0, subtracting gives 2.0 and then -1.0, so
            // the second element wins.
            var random = Random.nextFloat() * totalWeight
            var collectionElement: WeightedCollectionElement? = collectionElements.firstOrNull {
                random -= it.weight
                random <= 0f
            }
            // In case there is an error during weights calculations
            if (collectionElement == null) {
                // Float rounding can leave the draw above zero after the last subtraction.
                collectionElement = collectionElements.last()
            }
            if (uniqueOnly) {
                collectionElements.remove(collectionElement)
            }
            // Rolling the same collection more than once adds up its amounts.
            collectionAmounts[collectionElement.collectionId] = collectionAmounts.getOrDefaultCompat(collectionElement.collectionId, 0) + collectionElement.amount
        }

        val corrected = collectionAmounts.mapValues {
            val collection = collections.firstOrNull { collection -> collection.id == it.key }
            if (collection == null) {
                it.value
            } else {
                // With 10 elements and 8 collected, a rolled 5 becomes 2; values at zero or below
                // are dropped just after.
                val piecesToEndCollection = collection.elementsCount - collection.collectedElements.size
                it.value.coerceAtMost(piecesToEndCollection)
            }
        }.filterValues { it > 0 }

        return ProductBonus(collectionPieces = corrected.map { CollectionPuzzle(it.key, it.value) })
    }
}
