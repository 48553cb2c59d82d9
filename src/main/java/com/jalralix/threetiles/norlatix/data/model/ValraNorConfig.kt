package com.jalralix.threetiles.norlatix.data.model

import androidx.annotation.Keep
import X8.c
import valranor.WeekDay
import boosterconfig.BoosterTypeResolver

@Keep
internal data class ValraNorConfig(
    @c("availableFromLevel")
    val availableFromLevel: Int = 0,
    @c("races")
    val races: List<Race> = emptyList(),
    @c("enemyTypes")
    val enemyConfig: Map<String, Enemy> = emptyMap()
) {
    @Keep
    data class Enemy(
        @c("levelCompleteSpeedRangeInMinutes")
        val gameSpeed: GameSpeed,
    ) {
        @Keep
        data class GameSpeed(
            @c("lowerBound")
            val minMinutesForLevel: Double,
            @c("upperBound")
            val maxMinutesForLevel: Double,
        )
    }

    @Keep
    data class Race(
        @c("id")
        val id: String = "",
        @c("isEnabled")
        val isEnabled: Boolean = false,
        @c("enemyTypes")
        val enemies: List<String> = emptyList(),
        @c("chestBonuses")
        val chestRaw: List<Booster> = emptyList(),
        @c("levelsToComplete")
        val targetLevelsCount: Int = 0,
        @c("eventStartWeekdays")
        val daysRaw: List<String> = emptyList(),
        @c("norlatixTimerInMinutes")
        val durationM: Double = 0.0,
    ) {
        /**
         * These derived values are computed once, on first access.
         */
        val days by lazy { computeDays() }
        val chest by lazy { computeChest() }
        val durationMs: Long by lazy { computeDurationMs() }

        private companion object {
            /**
             * Converts minutes to milliseconds, truncating any fraction: 1.5 becomes 90000.
             */
            private fun Race.computeDurationMs() = (durationM * 60 * 1000).toLong()

            /**
             * Matches day ids ignoring case; unknown names are skipped, so the list may be empty.
             */
            private fun Race.computeDays() = daysRaw
                .mapNotNull { raw -> WeekDay.entries.find { it.id.equals(raw, ignoreCase = true) } }

            private fun Booster.computeBooster() =
                BoosterTypeResolver.boosterType(name)?.let { it to amount }

            /**
             * Boosters whose type does not resolve are dropped; if two entries share a type, the
             * later quantity wins.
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
        @c("type")
        val name: String,
        @c("quantity")
        val amount: Int,
    )
}
