package com.jalralix.threetiles.database.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Where a level is played: the core levels or one of the limited-time event kinds.
 */
@Serializable
enum class GameMode(val id: String) {
    @SerialName("core")
    Core("core"),

    @SerialName("full_tle")
    FullTle("full_tle"),

    @SerialName("short_tle")
    ShortTle("short_tle"),

    @SerialName("advent_tle")
    AdventTle("advent_tle");

    companion object {

        fun findById(id: String?): GameMode? = entries.find { it.id == id }
    }
}
