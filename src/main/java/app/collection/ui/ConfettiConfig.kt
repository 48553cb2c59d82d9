/*
 * Maps a TleType to the confetti setup its view shows. getConfettiConfig picks, for each listed
 * type, a list of common drawable ids, a list of rare ones, a common share and a count scale, and
 * passes them to buildConfig. Types it does not list get ConfettiView.defaultConfig. buildConfig
 * turns the ids into weighted ItemConfig entries, commons first and rares after, so that all
 * weights add up to one when both lists are non-empty, and wraps them in a Config.
 */
package app.collection.ui

import com.jalralix.threetiles.tle.data.TleType
import com.jalralix.threetiles.view.ConfettiView
import tile.master.connect.matching.game.R

/**
 * Rare items split 1 - commonRate between them, so a commonRate above 1 makes their weights
 * negative and one of 0 leaves commons with zero weight.
 */
fun buildConfig(
    commonItems: List<Int>,
    rareItems: List<Int>,
    commonRate: Float,
    baseConfettiCount: Float
): ConfettiView.Config {

    // Wraps a drawable id as an ItemConfig carrying the given weight; being local, only
    // buildConfig can call it.
    fun Int.weightedIndex(
        commonRareRate: Float
    ): ConfettiView.ItemConfig {
        return ConfettiView.ItemConfig(
            resId = this,
            weight = commonRareRate
        )
    }

    // Each group's share of the total rate is split evenly between its items.
    val commonItemRate = commonItems.size.let {
        // With an empty list this float division gives Infinity or NaN, but no item receives that
        // value because the mapped list is empty too.
        commonRate / it
    }

    // For example, Valentine has 6 rare items and commonRate 0.85, so each rare item weighs (1 -
    // 0.85) / 6 = 0.025, against 0.85 / 9 ≈ 0.094 for each of its 9 commons.
    val rareRate = rareItems.size.let {
        (1 - commonRate) / it
    }

    // Common entries come first and rare ones after, each keeping its list order; the lazy
    // sequences are only evaluated when toList builds the single list.
    val allItems = commonItems
        .asSequence()
        .map { it.weightedIndex(commonItemRate) }
        .plus(
            rareItems
                .asSequence()
                .map { it.weightedIndex(rareRate) }
        )
        .toList()

    // The same weighted list is passed for both sides; baseConfettiCount scales the view's count.
    return ConfettiView.Config(
        leftItems = allItems,
        rightItems = allItems,
        scale = baseConfettiCount
    )
}

fun TleType.getConfettiConfig(): ConfettiView.Config {
    return when (this) {
        // Valentine and C share one set: 9 commons and 6 rares, with commons holding 85% of the
        // weight and a count scale of 0.55.
        TleType.Valentine,
        TleType.C -> buildConfig(
            commonItems = listOf(
                R.drawable.tmp_advent_valentine_confetti_5,
                R.drawable.tmp_advent_valentine_confetti_6,
                R.drawable.tmp_advent_valentine_confetti_7,
                R.drawable.tmp_advent_valentine_confetti_8,
                R.drawable.tmp_advent_valentine_confetti_9,
                R.drawable.tmp_advent_valentine_confetti_10,
                R.drawable.tmp_advent_valentine_confetti_11,
                R.drawable.tmp_advent_valentine_confetti_12,
                R.drawable.tmp_advent_valentine_confetti_13
            ),
            rareItems = listOf(
                R.drawable.tmp_advent_valentine_confetti_1,
                R.drawable.tmp_advent_valentine_confetti_2,
                R.drawable.tmp_advent_valentine_confetti_3,
                R.drawable.tmp_advent_valentine_confetti_4,
                R.drawable.tmp_advent_valentine_confetti_14,
                R.drawable.tmp_advent_valentine_confetti_15
            ),
            commonRate = 0.85f,
            baseConfettiCount = 0.55f
        )
        // Patrick and AdventPatrick share one set; with 4 commons each weighs 0.85 / 4 = 0.2125,
        // and each of the 10 rares weighs 0.15 / 10 = 0.015.
        TleType.Patrick,
        TleType.AdventPatrick -> buildConfig(
            commonItems = listOf(
                R.drawable.tmp_advent_patrick_confetti_advent_patrick_1,
                R.drawable.tmp_advent_patrick_confetti_advent_patrick_2,
                R.drawable.tmp_advent_patrick_confetti_advent_patrick_3,
                R.drawable.tmp_advent_patrick_confetti_advent_patrick_4
            ),
            rareItems = listOf(
                R.drawable.tmp_advent_patrick_confetti_advent_patrick_5,
                R.drawable.tmp_advent_patrick_confetti_advent_patrick_6,
                R.drawable.tmp_advent_patrick_confetti_advent_patrick_7,
                R.drawable.tmp_advent_patrick_confetti_advent_patrick_8,
                R.drawable.tmp_advent_patrick_confetti_advent_patrick_9,
                R.drawable.tmp_advent_patrick_confetti_advent_patrick_10,
                R.drawable.tmp_advent_patrick_confetti_advent_patrick_11,
                R.drawable.tmp_advent_patrick_confetti_advent_patrick_12,
                R.drawable.tmp_advent_patrick_confetti_advent_patrick_13,
                R.drawable.tmp_advent_patrick_confetti_advent_patrick_14
            ),
            commonRate = 0.85f,
            baseConfettiCount = 0.65f
        )
        // This is the only set with a 0.7 common share: 4 commons at 0.175 each and 12 rares at
        // 0.3 / 12 = 0.025 each.
        TleType.AdventEaster -> buildConfig(
            commonItems = listOf(
                R.drawable.tmp_advent_confetti_easter_1,
                R.drawable.tmp_advent_confetti_easter_2,
                R.drawable.tmp_advent_confetti_easter_3,
                R.drawable.tmp_advent_confetti_easter_4
            ),
            rareItems = listOf(
                R.drawable.tmp_advent_confetti_easter_5,
                R.drawable.tmp_advent_confetti_easter_6,
                R.drawable.tmp_advent_confetti_easter_7,
                R.drawable.tmp_advent_confetti_easter_8,
                R.drawable.tmp_advent_confetti_easter_9,
                R.drawable.tmp_advent_confetti_easter_10,
                R.drawable.tmp_advent_confetti_easter_11,
                R.drawable.tmp_advent_confetti_easter_12,
                R.drawable.tmp_advent_confetti_easter_13,
                R.drawable.tmp_advent_confetti_easter_14,
                R.drawable.tmp_advent_confetti_easter_15,
                R.drawable.tmp_advent_confetti_easter_16
            ),
            commonRate = 0.7f,
            baseConfettiCount = 0.65f
        )
        // 8 commons weigh 0.85 / 8 = 0.10625 each and 7 rares weigh 0.15 / 7 ≈ 0.021 each, with
        // the smaller 0.55 count scale.
        TleType.Lunar -> buildConfig(
            commonItems = listOf(
                R.drawable.tmp_tle_lunar_confetti_lunar_2,
                R.drawable.tmp_tle_lunar_confetti_lunar_3,
                R.drawable.tmp_tle_lunar_confetti_lunar_4,
                R.drawable.tmp_tle_lunar_confetti_lunar_5,
                R.drawable.tmp_tle_lunar_confetti_lunar_6,
                R.drawable.tmp_tle_lunar_confetti_lunar_7,
                R.drawable.tmp_tle_lunar_confetti_lunar_8,
                R.drawable.tmp_tle_lunar_confetti_lunar_9
            ),
            rareItems = listOf(
                R.drawable.tmp_tle_lunar_confetti_lunar_1,
                R.drawable.tmp_tle_lunar_confetti_lunar_10,
                R.drawable.tmp_tle_lunar_confetti_lunar_11,
                R.drawable.tmp_tle_lunar_confetti_lunar_12,
                R.drawable.tmp_tle_lunar_confetti_lunar_13,
                R.drawable.tmp_tle_lunar_confetti_lunar_14,
                R.drawable.tmp_tle_lunar_confetti_lunar_15
            ),
            commonRate = 0.85f,
            baseConfettiCount = 0.55f
        )
        else -> {
            // Any type not listed above falls back to the view's default config instead of failing
            // the when.
            ConfettiView.defaultConfig
        }
    }
}
