package app.chest.data

import com.google.gson.annotations.SerializedName

/**
 * The kinds of level chest, in the order their configs and saved indexes use; the config names
 * them as it names their settings in ChestsData.
 */
enum class ChestType {
    @SerializedName("silver") Silver,
    @SerializedName("gold") Gold,
    @SerializedName("wheel") Wheel,
    @SerializedName("violet") Violet
}
