package com.jalralix.threetiles.boosters

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The boosters a player can own and use in a level; the key names the booster in prefs and configs.
 */
@Serializable
enum class BoosterType(val key: String) {
    @SerialName("undo")
    UNDO("undo"),

    @SerialName("hint")
    HINT("hint"),

    @SerialName("shuffle")
    SHUFFLE("shuffle"),

    @SerialName("extra_cell")
    EXTRA_CELL("extra_cell"),

    @SerialName("revive")
    REVIVE("revive");

    companion object {

        fun findByKey(key: String?): BoosterType? = entries.find { it.key == key }
    }
}
