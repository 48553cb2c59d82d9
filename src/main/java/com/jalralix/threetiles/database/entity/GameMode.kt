package com.jalralix.threetiles.database.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Where a level is played: the core levels or one of the limited-time event kinds.
 */
@Serializable
enum class GameMode(val id: String) {
    @SerialName("co")
    Core("core"),

    @SerialName("fu")
    FullTle("full_tle"),

    @SerialName("sh")
    ShortTle("short_tle"),

    @SerialName("ad")
    AdventTle("advent_tle");

    companion object {

        fun findById(id: String?): GameMode? = entries.find { it.id == id }
    }
}
