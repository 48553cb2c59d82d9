/*
 * Gson root for chest settings: an ordered list of chest types and one GarlaLinConfig per named
 * chest, each defaulting to empty.
 */
package app.chest.data

import com.google.gson.annotations.SerializedName

class ChestsData {
    @SerializedName("chestList")
    val order: List<ChestType> = emptyList()

    @SerializedName("silver")
    val silver: GarlaLinConfig = GarlaLinConfig()

    @SerializedName("gold")
    val gold: GarlaLinConfig = GarlaLinConfig()

    @SerializedName("violet")
    val violet: GarlaLinConfig = GarlaLinConfig()

    @SerializedName("wheel")
    val wheel: GarlaLinConfig = GarlaLinConfig()
}
