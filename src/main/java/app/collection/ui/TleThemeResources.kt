/*
 * Maps a Theme, or no theme, to the drawable, color, string and Lottie asset path used to dress
 * the TLE map screens. Each function reads the theme's enum ordinal and picks a resource in a
 * single when, with no shared state and no required call order. Nullable themes pass through
 * ordinalOrMinusOne, so null becomes -1, matches no branch and lands in the else case. Every
 * mapping depends on Theme keeping its constant order, since inserting or reordering constants
 * shifts which branch each theme hits.
 */
package app.collection.ui

import app.chest.getTheme
import com.jalralix.threetiles.theme.Theme
import com.jalralix.threetiles.tle.data.TleType
import tile.master.connect.matching.game.R

// Every branch below matches on the ordinal of a Theme constant.

fun Theme.tleMapPageImage(page: Int): Int {
    // The receiver is non-null, so the ordinal is read directly. Paged branches give pages 0 and 1
    // their own image, and any other page value, including negatives or values past 2, gets the
    // third image. Unlisted ordinals return 0, which Android never uses as a valid resource id, so
    // callers must check for it before loading.
    return when (ordinal) {
        55 -> R.drawable.sweets_tle_page
        56 -> R.drawable.magic_tle_page
        57 -> R.drawable.chemistry_tle_page
        20 -> {
            when (page) {
                0 -> R.drawable.tmp_tle_lunar_pic_page_1
                1 -> R.drawable.tmp_tle_lunar_pic_page_2
                else -> R.drawable.tmp_tle_lunar_pic_page_3
            }
        }
        49 -> {
            when (page) {
                0 -> R.drawable.tmp_advent_easter_page_1
                1 -> R.drawable.tmp_advent_easter_page_2
                else -> R.drawable.tmp_advent_easter_page_3
            }
        }
        39 -> {
            when (page) {
                0 -> R.drawable.tmp_advent_valentine_pic_page_1
                1 -> R.drawable.tmp_advent_valentine_pic_page_2
                else -> R.drawable.tmp_advent_valentine_pic_page_3
            }
        }
        // Ordinals 22 and 40 share one three-page set, so ordinal 40 with page 2 yields
        // tmp_advent_patrick_pic_page_3, the same as ordinal 22.
        22,
        40 -> {
            when (page) {
                0 -> R.drawable.tmp_advent_patrick_pic_page_1
                1 -> R.drawable.tmp_advent_patrick_pic_page_2
                else -> R.drawable.tmp_advent_patrick_pic_page_3
            }
        }
        else -> 0
    }
}

/**
 * Unlike the color and string lookups, this returns null rather than a fallback for unlisted or
 * null themes, so a caller can tell when a theme has no header at all.
 */
fun getMapHeader(theme: Theme?): Int? {
    val ordinal = theme.ordinalOrMinusOne()
    // Many ordinals come in pairs that share one header, so 25 and 51 both yield summertle_up_pic,
    // and changing one pair member's image changes the other.
    return when (ordinal) {
        55 -> R.drawable.sweets_up_pic
        56 -> R.drawable.magic_up_pic
        57 -> R.drawable.chemistry_up_pic
        25,
        51 -> R.drawable.summertle_up_pic
        18,
        53 -> R.drawable.halloween_up_pic_2023
        19 -> R.drawable.xmas_up_pic
        20 -> R.drawable.lunar_top_pic_2024
        21, 39 -> R.drawable.valentine_top_pic_2024
        23, 49 -> R.drawable.easter_top_pic_2024
        24, 50 -> R.drawable.mexico_top_pic_2024
        26, 42 -> R.drawable.advent_museum_top_pic_2024
        27, 44 -> R.drawable.advent_dreamland_top_pic_2024
        28 -> R.drawable.autumn_top_pic_2023
        46, 37 -> R.drawable.advent_fall_top_pic_2024
        29 -> R.drawable.golden_week_top_pic_2023
        30, 47 -> R.drawable.day_of_the_dead_top_pic_2024
        31, 48 -> R.drawable.squid_top_pic_2024
        32 -> R.drawable.galaxy_top_pic_2024
        22, 40 -> R.drawable.st_patrick_top_pic_2023
        41, 36 -> R.drawable.advent_earth_top_pic_2024
        33, 54 -> R.drawable.fantasy_top_pic_2024
        43 -> R.drawable.advent_treasure_top_pic_2024
        34, 52 -> R.drawable.underwater_top_pic_2024
        45 -> R.drawable.advent_back_to_school_top_pic_2024
        35 -> R.drawable.pets_top_pic_2024
        0 -> R.drawable.summer_up_pic
        1 -> R.drawable.fruits_up_pic
        2 -> R.drawable.flowers_up_pic
        3 -> R.drawable.sakura_up_pic
        4 -> R.drawable.sea_up_pic
        5 -> R.drawable.space_up_pic
        6 -> R.drawable.fashion_up_pic
        7 -> R.drawable.travel_up_pic
        8 -> R.drawable.egypt_up_pic
        9 -> R.drawable.dyno_up_pic
        10 -> R.drawable.wild_west_up_pic
        11 -> R.drawable.ladies_up_pic
        12 -> R.drawable.kids_up_pic
        13 -> R.drawable.farm_up_pic
        14 -> R.drawable.london_up_pic
        15 -> R.drawable.fantasy_up_pic
        16 -> R.drawable.sport_up_pic
        17 -> R.drawable.new_york_top_pic
        else -> null
    }
}

/**
 * Unlisted and null themes fall back to dark_jungle_green, which is also the color for 19, 38, 31
 * and 48. A theme missing here therefore looks like those themes rather than failing.
 */
fun getTleHeaderTitleColorId(theme: Theme?): Int {
    val ordinal = theme.ordinalOrMinusOne()
    return when (ordinal) {
        55 -> R.color.maize
        56, 57 -> R.color.myrtle
        25, 51 -> R.color.dark_pink2
        18, 53 -> R.color.seal_brown
        19 -> R.color.dark_jungle_green
        20 -> R.color.fern_green4
        // A branch may list ordinals out of numeric order, as 49 before 39 does here. Kotlin
        // matches on the values alone, so the order inside a branch does not matter.
        21, 23,
        49, 39 -> R.color.cherry
        24, 50, 26 -> R.color.pale_carmine
        27, 44 -> R.color.raspberry_pink2
        28, 46,
        37 -> R.color.otter_brown
        29 -> R.color.sunglow2
        30, 47 -> R.color.cherry3
        38, 31,
        48 -> R.color.dark_jungle_green
        32 -> R.color.celestial_blue
        22, 40 -> R.color.sunglow2
        41, 36 -> R.color.bistre3
        42 -> R.color.otter_brown
        33, 54 -> R.color.dark_lavender2
        43 -> R.color.bistre4
        34, 52 -> R.color.hot_pink3
        45 -> R.color.white
        35 -> R.color.bole
        else -> R.color.dark_jungle_green
    }
}

/**
 * The grouping differs from getTleHeaderTitleColorId: 26 pairs with 42 here but with 24 and 50
 * there. Pairs cannot be assumed to carry across functions, and anything unlisted gets
 * trolley_grey.
 */
fun getTleMapErrorSubtitleColorId(theme: Theme?): Int {
    val ordinal = theme.ordinalOrMinusOne()
    return when (ordinal) {
        25, 51 -> R.color.teal_blue2
        18, 53 -> R.color.wisteria
        19 -> R.color.teal_blue4
        20 -> R.color.carolina_blue
        21, 23,
        49, 39 -> R.color.turkish_rose
        24, 50 -> R.color.university_of_california_gold
        26, 42 -> R.color.pastel_brown
        27, 44 -> R.color.electric_lavender
        46, 37 -> R.color.almond2
        30, 47 -> R.color.deep_green
        38 -> R.color.almond
        32 -> R.color.rackley
        22, 40 -> R.color.cambridge_blue
        41, 36 -> R.color.cadet_blue
        33, 54 -> R.color.bright_ube2
        43 -> R.color.cadet_blue
        34, 52 -> R.color.pale_cornflower_blue
        45 -> R.color.light_gray
        35 -> R.color.teal_blue3
        else -> R.color.trolley_grey
    }
}

/**
 * Only the listed ordinals get a custom timer color. Every other or null theme, including 20 and
 * 25, gets radical_red.
 */
fun getTleMapErrorTimerColorId(theme: Theme?): Int {
    val ordinal = theme.ordinalOrMinusOne()
    return when (ordinal) {
        18, 53 -> R.color.carrot_orange
        19 -> R.color.dark_terra_cotta
        26,
        42 -> R.color.burnt_orange
        27, 44 -> R.color.sunglow2
        46, 37 -> R.color.saffron2
        30, 47 -> R.color.deep_chestnut
        38 -> R.color.saffron3
        32 -> R.color.deep_carmine_pink2
        22, 40 -> R.color.fluorescent_orange
        41, 36 -> R.color.deep_carmine_pink2
        33, 54 -> R.color.violet2
        43 -> R.color.carmine_pink
        34, 52 -> R.color.sandstorm
        45 -> R.color.saffron5
        else -> R.color.radical_red
    }
}

/**
 * Most themes share taupe, and only ten branches override it. The 46 and 37 branch and the 18 and
 * 53 branch both give saffron2.
 */
fun getTleMapErrorTitleColorId(theme: Theme?): Int {
    val ordinal = theme.ordinalOrMinusOne()
    return when (ordinal) {
        18, 53 -> R.color.saffron2
        20 -> R.color.sunglow2
        38 -> R.color.saffron3
        27, 44 -> R.color.pastel_pink
        46, 37 -> R.color.saffron2
        22, 40 -> R.color.fluorescent_orange
        33, 54 -> R.color.mauve2
        43 -> R.color.teal_blue
        34, 52 -> R.color.glitter2
        45 -> R.color.white
        else -> R.color.taupe
    }
}

/**
 * Only five ordinal groups get a non-orange background. For example, ordinal 53 shares
 * brown_timer_background with 18 and 19.
 */
fun getTleMapTimerBackground(theme: Theme?): Int {
    val ordinal = theme.ordinalOrMinusOne()
    return when (ordinal) {
        30,
        47 -> R.drawable.pink_timer_background
        31,
        48 -> R.drawable.gray_timer_background
        18,
        53,
        19 -> R.drawable.brown_timer_background
        20 -> R.drawable.blue_timer_background
        else -> R.drawable.orange_timer_background
    }
}

/**
 * The groups here follow getTleMapTimerBackground: the gray and brown backgrounds both take
 * banana_yellow, pink takes stil_de_grain_yellow and blue takes sunglow2. A theme moved in one
 * function needs the matching move in the other to keep text and background paired.
 */
fun getTleMapTimerTextColor(theme: Theme?): Int {
    val ordinal = theme.ordinalOrMinusOne()
    return when (ordinal) {
        30,
        47 -> R.color.stil_de_grain_yellow
        31,
        48,
        18,
        53,
        19 -> R.color.banana_yellow
        20 -> R.color.sunglow2
        else -> R.color.onyx
    }
}

/**
 * Returns 0 for unlisted or null themes, unlike the TleType overload, which can also return null.
 * Ordinals 22 and 40 get different strings here, though they share images elsewhere.
 */
@Suppress("LongMethod", "CyclomaticComplexMethod")
fun getTleNameResId(theme: Theme?): Int {
    val ordinal = theme.ordinalOrMinusOne()
    return when (ordinal) {
        55 -> R.string.tiles_mini_tle_sweets_levels_title
        56 -> R.string.tiles_mini_tle_magic_levels_title
        57 -> R.string.tiles_mini_tle_chemistry_levels_title
        25, 51 -> R.string.tiles_summer_tle_levels_title
        20 -> R.string.tiles_lunar_tle_levels_title
        18, 53 -> R.string.tiles_halloween_tle_levels_title
        19 -> R.string.tiles_xmas_tle_levels_title
        21 -> R.string.tiles_valentine_tle_levels_title
        22 -> R.string.tiles_patrick_tle_levels_title
        40 -> R.string.tiles_patrick_advent_tle_levels_title
        23, 49 -> R.string.tiles_easter_tle_levels_title
        24, 50 -> R.string.tiles_mexico_tle_levels_title
        41, 36 -> R.string.tiles_earth_day_advent_tle_levels_title
        26 -> R.string.tiles_museum_tle_levels_title
        42 -> R.string.tiles_museum_advent_tle_levels_title
        27, 44 -> R.string.tiles_dreamland_tle_levels_title
        28, 46, 37 -> R.string.tiles_fall_tle_levels_title
        29 -> R.string.tiles_golden_week_tle_levels_title
        30, 47 -> R.string.tiles_day_of_the_dead_tle_levels_title
        31, 48 -> R.string.tiles_squid_tle_levels_title
        32 -> R.string.tiles_dune_tle_levels_title
        33, 54 -> R.string.tiles_fantasy_tle_levels_title
        34, 52 -> R.string.tiles_underwater_tle_levels_title
        35 -> R.string.tiles_pets_tle_levels_title
        38 -> R.string.tiles_xmas_advent_tle_levels_title
        39 -> R.string.tiles_valentine_advent_tle_levels_title
        43 -> R.string.tiles_treasure_advent_tle_levels_title
        45 -> R.string.tiles_back_to_school_advent_tle_levels_title
        else -> 0
    }
}

/**
 * Every theme gets a string, because unlisted and null themes fall back to the patrick timer
 * message. Ordinal 22 is listed with 40 and so gets the advent variant, not the default.
 */
fun getTleMapNoLevelsMessageResId(theme: Theme?): Int {
    val ordinal = theme.ordinalOrMinusOne()
    return when (ordinal) {
        38 -> R.string.tiles_xmas_advent_tle_new_level_timer
        39 -> R.string.tiles_valentine_advent_tle_new_level_timer
        43 -> R.string.tiles_treasure_advent_tle_new_level_timer
        45 -> R.string.tiles_back_to_school_advent_tle_new_level_timer
        40, 22 -> R.string.tiles_patrick_advent_tle_new_level_timer
        41 -> R.string.tiles_earth_day_advent_tle_new_level_timer
        else -> R.string.tiles_patrick_tle_new_level_timer
    }
}

/**
 * Returns lemon_chiffon for everything outside the five listed ordinals, null themes included.
 */
fun getTleMapPagerColorId(theme: Theme?): Int {
    val ordinal = theme.ordinalOrMinusOne()
    return when (ordinal) {
        32 -> R.color.platinum
        21,
        39,
        23,
        49 -> R.color.isabelline
        else -> R.color.lemon_chiffon
    }
}

/**
 * The listed ordinals load gift.json from the theme's own directory. For example, ordinal 32 with
 * directory "d" yields "lottie/d/gift.json". Those branches are reached only when theme is
 * non-null, because null maps to -1. All other themes share the generic TLE gift animation.
 */
fun getTleMapSmallGift(theme: Theme?): String {
    return when (theme.ordinalOrMinusOne()) {
        21,
        39,
        23,
        49,
        32,
        27,
        44,
        38,
        31,
        48 -> "lottie/${theme?.directory}/gift.json"
        else -> "lottie/tle/tle_small_gift_icon.json"
    }
}

/**
 * Returns null when type is null or getTheme finds no theme. Otherwise it defers to the Theme
 * overload, which can still return 0. Callers therefore see null for "no theme" and 0 for "theme
 * without a name string".
 */
fun getTleNameResId(type: TleType?): Int? {
    return type?.let { type.getTheme()?.let { getTleNameResId(it) } }
}

/**
 * Using -1 gives null a value that no enum ordinal can take, since ordinals start at 0. This lets
 * every when fall through to its else branch for null.
 */
private fun Theme?.ordinalOrMinusOne(): Int {
    return this?.ordinal ?: -1
}
