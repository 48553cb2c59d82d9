package com.jalralix.threetiles.boosters

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The boosters a player can own and use in a level; the key names the booster in prefs and configs.
 */
@Serializable
enum class BoosterType(val key: String) {
    @SerialName("un")
    UNDO("undo"),

    @SerialName("hi")
    HINT("hint"),

    @SerialName("sh")
    SHUFFLE("shuffle"),

    @SerialName("ce")
    EXTRA_CELL("extra_cell"),

    @SerialName("re")
    REVIVE("revive");

    companion object {

        fun findByKey(key: String?): BoosterType? = entries.find { it.key == key }
    }
}
