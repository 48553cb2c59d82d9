/*
 * Base chest settings mapped by Gson: a nullable uniqueness flag, left null when absent, plus
 * booster and collection dice configs. Equality and hashing use only the two dice configs, so
 * configs that differ only in the flag are equal.
 */
package app.chest.data

import com.google.gson.annotations.SerializedName

open class ChestConfig {
    @SerializedName("guaranteeUniquePickingForBonuses")
    var uniqueBonusesOnly: Boolean? = null
        private set

    @SerializedName("boostersBonuses")
    val boostersBonuses: BoostersDiceConfig = BoostersDiceConfig()

    @SerializedName("collectionsBonuses")
    val collectionsBonuses: CollectionElementsDiceConfig = CollectionElementsDiceConfig()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // An exact class match keeps a GarlaLinConfig from equaling a plain ChestConfig.
        if (javaClass != other?.javaClass) return false

        other as ChestConfig

        if (boostersBonuses != other.boostersBonuses) return false
        if (collectionsBonuses != other.collectionsBonuses) return false

        return true
    }

    override fun hashCode(): Int {
        var result = boostersBonuses.hashCode()
        result = 31 * result + collectionsBonuses.hashCode()
        return result
    }
}
