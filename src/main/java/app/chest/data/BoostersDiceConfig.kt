/*
 * Gson-read pair of a dice roll value and its list of weighted boosters.
 */
package app.chest.data

import com.google.gson.annotations.SerializedName

data class BoostersDiceConfig(
    @SerializedName("diceRoll") val diceRoll: Int = 0,
    @SerializedName("bonuses") val boosters: List<WeightedBooster> = emptyList()
)
