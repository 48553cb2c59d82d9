package com.jalralix.threetiles.tle.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The kind of a limited-time event; the id is the name used in prefs, configs and analytics.
 */
@Serializable
enum class TleCategory(val id: String) {
    @SerialName("full")
    Full("full"),

    @SerialName("short")
    Short("short"),

    @SerialName("advent")
    Advent("advent");

    val rawValue: String
        get() = id

    companion object {

        fun find(id: String?): TleCategory? = entries.find { it.id == id }
    }
}
