/*
 * Holds the race event configuration that Gson fills from the JSON keys named in @SerializedName,
 * with defaults so that missing keys give empty or zero values. Each Race names its enemies by
 * string keys into enemyConfig and keeps raw chest and weekday lists, which lazy properties turn
 * into typed values on first access.
 */
package com.jalralix.threetiles.norlatix.race.data.model

import androidx.annotation.Keep
import app.chest.data.WeightedBooster
import com.jalralix.threetiles.boosters.BoosterType
import com.google.gson.annotations.SerializedName
import time.week.DayOfWeek

@Keep
data class ValraNorConfig(
    @SerializedName("availableFromLevel")
    val availableFromLevel: Int = 0,
    @SerializedName("races")
    val races: List<Race> = emptyList(),
    @SerializedName("enemyTypes")
    val enemyConfig: Map<String, Enemy> = emptyMap()
) {

    @Keep
    data class Race(
        @SerializedName("id")
        val id: String = "",

        @SerializedName("isEnabled")
        val isEnabled: Boolean = false,

        @SerializedName("enemyTypes")
        val enemies: List<String> = emptyList(),

        @SerializedName("chestBonuses")
        val chestRaw: List<Booster> = emptyList(),

        @SerializedName("levelsToComplete")
        val targetLevelsCount: Int = 0,

        @SerializedName("eventStartWeekdays")
        val daysRaw: List<String> = emptyList(),

        @SerializedName("norlatixTimerInMinutes")
        val durationM: Double = 0.0
    ) {
        /**
         * Converts minutes to milliseconds and truncates any fraction of a millisecond; for
         * example, 1.5 minutes gives 90000.
         */
        val durationMs by lazy {
            (durationM * 60 * 1000L).toLong()
        }

        /**
         * Drops raw entries whose name WeightedBooster.boosterType resolves to null, and a
         * repeated type keeps its last amount, so this map can be smaller than chestRaw.
         */
        val chest: Map<BoosterType, Int> by lazy {
            chestRaw
                .asSequence()
                .mapNotNull {
                    WeightedBooster
                        .boosterType(it.name)
                        ?.to(it.amount)
                }
                .toMap()
        }

        /**
         * Matches each raw name against DayOfWeek ids, ignoring case, and drops names that match
         * nothing while keeping duplicates.
         */
        val days: List<DayOfWeek> by lazy {
            daysRaw
                .mapNotNull { day ->
                    DayOfWeek
                        .entries
                        .find { dayOfWeek ->
                            dayOfWeek.id.equals(day, ignoreCase = true)
                        }
                }
        }
    }

    @Keep
    data class Booster(
        @SerializedName("type")
        val name: String,
        @SerializedName("quantity")
        val amount: Int
    )

    @Keep
    data class Enemy(
        @SerializedName("levelCompleteSpeedRangeInMinutes")
        val gameSpeed: GameSpeed
    ) {

        @Keep
        data class GameSpeed(
            @SerializedName("lowerBound")
            val minMinutesForLevel: Double,
            @SerializedName("upperBound")
            val maxMinutesForLevel: Double
        )
    }
}
