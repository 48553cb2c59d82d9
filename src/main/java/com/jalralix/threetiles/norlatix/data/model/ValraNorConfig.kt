/*
 * Holds the Gson-read settings for a timed race event: the level from which it becomes available,
 * a list of races, and enemy speed settings keyed by string. Each race turns its raw JSON fields
 * into weekdays, chest rewards and a duration in milliseconds, each worked out once, on first
 * access.
 */
package com.jalralix.threetiles.norlatix.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import valranor.WeekDay
import boosterconfig.BoosterTypeResolver

@Keep
internal data class ValraNorConfig(
    @SerializedName("availableFromLevel")
    val availableFromLevel: Int = 0,
    @SerializedName("races")
    val races: List<Race> = emptyList(),
    @SerializedName("enemyTypes")
    val enemyConfig: Map<String, Enemy> = emptyMap()
) {
    @Keep
    data class Enemy(
        @SerializedName("levelCompleteSpeedRangeInMinutes")
        val gameSpeed: GameSpeed,
    ) {
        /**
         * Bounds in minutes for finishing a level, read from the lowerBound and upperBound keys.
         */
        @Keep
        data class GameSpeed(
            @SerializedName("lowerBound")
            val minMinutesForLevel: Double,
            @SerializedName("upperBound")
            val maxMinutesForLevel: Double,
        )
    }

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
        val durationM: Double = 0.0,
    ) {
        val days by lazy { computeDays() }
        val chest by lazy { computeChest() }
        val durationMs: Long by lazy { computeDurationMs() }

        private companion object {
            /**
             * For example, 1.5 minutes gives 90000 ms; toLong drops any fractional millisecond.
             */
            private fun Race.computeDurationMs() = (durationM * 60 * 1000).toLong()

            /**
             * Raw strings that match no WeekDay id, compared ignoring case, are dropped rather
             * than failing.
             */
            private fun Race.computeDays() = daysRaw
                .mapNotNull { raw -> WeekDay.entries.find { it.id.equals(raw, ignoreCase = true) } }

            private fun Booster.computeBooster() =
                BoosterTypeResolver.boosterType(name)?.let { it to amount }

            /**
             * Boosters whose name the resolver cannot map are skipped; if two entries resolve to
             * the same type, associate keeps the later amount.
             */
            private fun Race.computeChest() =
                chestRaw
                    .asSequence()
                    .mapNotNull { it.computeBooster() }
                    .associate { it }
        }
    }

    @Keep
    data class Booster(
        @SerializedName("type")
        val name: String,
        @SerializedName("quantity")
        val amount: Int,
    )
}
