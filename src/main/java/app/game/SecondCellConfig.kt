/*
 * Gson-mapped switches saying, per game mode, whether the second cell is enabled; isEnabled picks
 * the flag for a GameMode.
 */
package app.game

import com.jalralix.threetiles.database.entity.GameMode
import com.google.gson.annotations.SerializedName

data class SecondCellConfig(
    @SerializedName("core") val core: Boolean,
    @SerializedName("full_tle") val fullTle: Boolean,
    @SerializedName("short_tle") val shortTle: Boolean,
    @SerializedName("advent") val advent: Boolean
) {

    fun isEnabled(gameMode: GameMode): Boolean {
        // The when covers all four modes without an else, so a new GameMode value will not compile
        // here until it is mapped.
        return when (gameMode) {
            GameMode.Core -> core
            GameMode.ShortTle -> shortTle
            GameMode.FullTle -> fullTle
            GameMode.AdventTle -> advent
        }
    }

    companion object {
        fun fallback() =
            SecondCellConfig(core = false, fullTle = false, shortTle = false, advent = false)
    }

}
