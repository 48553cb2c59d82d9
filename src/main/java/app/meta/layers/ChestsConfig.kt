/*
 * Gson-mapped chest settings: named chests, fallback name, per-theme chest names and x2 button
 * config.
 */
package app.meta.layers

import app.chest.data.ChestConfig
import com.google.gson.annotations.SerializedName

class ChestsConfig {

    @SerializedName("chests")
    val chests = HashMap<String, ChestConfig>()

    @SerializedName("defaultChestName")
    val defaultChestName = "default"

    /**
     * Themes missing here use defaultChestName in chooseChest.
     */
    @SerializedName("chestsAfterSpecificThemeNumber")
    val chestsAfterSpecificThemeNumber = HashMap<Int, String>()

    @SerializedName("metaChestScreenButtonConfig")
    val buttonsConfig = LayeredImageX2Config()
}
