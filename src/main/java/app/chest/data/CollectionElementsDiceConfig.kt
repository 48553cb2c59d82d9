/*
 * Gson-read pair of a dice roll value and its weighted collection elements.
 */
package app.chest.data

import com.google.gson.annotations.SerializedName

data class CollectionElementsDiceConfig(
    @SerializedName("diceRoll") val diceRoll: Int = 0,
    @SerializedName("bonuses") val collectionElements: List<WeightedCollectionElement> = emptyList()
)
