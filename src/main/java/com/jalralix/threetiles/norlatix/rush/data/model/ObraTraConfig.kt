/*
 * Holds a remote event configuration parsed by Gson: an unlock level, a list of events, and enemy
 * definitions keyed by name. Events refer to enemies by those keys. Each event keeps its raw JSON
 * lists and builds typed views (chest rewards, start weekdays, duration in milliseconds) lazily,
 * computing each once on first access and caching it.
 */
package com.jalralix.threetiles.norlatix.rush.data.model

import androidx.annotation.Keep
import app.chest.data.WeightedBooster
import com.google.gson.annotations.SerializedName
import com.jalralix.threetiles.boosters.BoosterType
import time.week.DayOfWeek

@Keep
data class ObraTraConfig(
    @SerializedName("availableFromLevel") val availableFromLevel: Int = 0,
    @SerializedName("events") val events: List<Event> = emptyList(),
    @SerializedName("enemyTypes") val enemyConfig: Map<String, Enemy> = emptyMap()
) {

    /**
     * Only a score range per enemy, read from the JSON key "maxScoreRange".
     */
    @Keep
    data class Enemy(
        @SerializedName("maxScoreRange") val resultRange: ResultRange
    ) {
        @Keep
        data class ResultRange(
            @SerializedName("lowerBound") val min: Int,
            @SerializedName("upperBound") val max: Int
        )
    }

    /**
     * Here the JSON key "enemyTypes" is a list of names that look up entries in the top-level
     * enemy map.
     */
    @Keep
    data class Event(
        @SerializedName("id") val id: String = "",
        @SerializedName("isEnabled") val isEnabled: Boolean = false,
        @SerializedName("enemyTypes") val enemies: List<String> = emptyList(),
        @SerializedName("chestBonuses") val chestRaw: List<Booster> = emptyList(),
        @SerializedName("eventStartWeekdays") val daysRaw: List<String> = emptyList(),
        @SerializedName("eventDurationInMinutes") val durationM: Double = 0.0
    ) {

        // Boosters with an unknown type name are skipped.
        val chest: Map<BoosterType, Int> by lazy {
            // If a booster type appears twice, toMap keeps the last amount, so the map can be
            // smaller than chestRaw.
            chestRaw.asSequence()
                .mapNotNull { rawBooster ->
                    WeightedBooster.boosterType(rawBooster.name)?.let { type -> type to rawBooster.amount }
                }
                .toMap()
        }

        // Weekday names are matched case-insensitively; unknown ones are skipped.
        val days: List<DayOfWeek> by lazy {
            // Duplicate weekdays are kept, so the list length drops only for unrecognised names.
            daysRaw.mapNotNull { raw ->
                DayOfWeek.entries.find { it.id.equals(raw, true) }
            }
        }

        /**
         * For example, 1.5 minutes gives 90000 ms, and toLong drops any fraction of a millisecond.
         */
        val durationMs: Long by lazy { (durationM * 60 * 1000).toLong() }
    }

    @Keep
    data class Booster(
        @SerializedName("type") val name: String,
        @SerializedName("quantity") val amount: Int
    )
}
