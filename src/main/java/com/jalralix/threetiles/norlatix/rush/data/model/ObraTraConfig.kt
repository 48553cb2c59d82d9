package com.jalralix.threetiles.norlatix.rush.data.model

import androidx.annotation.Keep
import boosters.BoosterTypeMapper
import cj.c
import com.jalralix.threetiles.boosters.BoosterType
import time.week.DayOfWeek

@Keep
data class ObraTraConfig(
    @c("availableFromLevel") val availableFromLevel: Int = 0,
    @c("events") val events: List<Event> = emptyList(),
    @c("enemyTypes") val enemyConfig: Map<String, Enemy> = emptyMap()
) {

    @Keep
    data class Enemy(
        @c("maxScoreRange") val resultRange: ResultRange
    ) {
        @Keep
        data class ResultRange(
            @c("lowerBound") val min: Int,
            @c("upperBound") val max: Int
        )
    }

    @Keep
    data class Event(
        @c("id") val id: String = "",
        @c("isEnabled") val isEnabled: Boolean = false,
        @c("enemyTypes") val enemies: List<String> = emptyList(),
        @c("chestBonuses") val chestRaw: List<Booster> = emptyList(),
        @c("eventStartWeekdays") val daysRaw: List<String> = emptyList(),
        @c("eventDurationInMinutes") val durationM: Double = 0.0
    ) {

        // Boosters with an unknown type name are skipped.
        val chest: Map<BoosterType, Int> by lazy {
            // A repeated booster type keeps only its last amount, so chest can be smaller than
            // chestRaw.
            chestRaw.asSequence()
                .mapNotNull { rawBooster ->
                    BoosterTypeMapper.boosterType(rawBooster.name)?.let { type -> type to rawBooster.amount }
                }
                .toMap()
        }

        // Weekday names are matched case-insensitively; unknown ones are skipped.
        val days: List<DayOfWeek> by lazy {
            // Repeated weekday names stay as duplicates here.
            daysRaw.mapNotNull { raw ->
                DayOfWeek.entries.find { it.id.equals(raw, true) }
            }
        }

        /**
         * Fractional milliseconds are truncated: 1.5 minutes gives 90000, and 0.00001 minutes
         * gives 0.
         */
        val durationMs: Long by lazy { (durationM * 60 * 1000).toLong() }
    }

    @Keep
    data class Booster(
        @c("type") val name: String,
        @c("quantity") val amount: Int
    )
}
