/*
 * Maps a collection id to the Android resources that style its screens: a header drawable, a cover
 * image, a title string, and three color resources. Each function is one stateless `when` over the
 * id, so they can be called in any order and share nothing. Header pictures and colors are often
 * shared by several ids through comma-grouped branches. Cover images and titles mostly get a
 * resource of their own per id. The two drawable functions return null for ids they do not list,
 * while the title and color functions always return a resource by falling back to a default.
 */
package app.collection.ui

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.levels.CollectionId
import app.theme.nameResId
import tile.master.connect.matching.game.R

/**
 * Returns the drawable shown at the top of a collection's progress view, or null when there is
 * none. Many ids share one picture: for example, Xmas2022 through Xmas2025 all resolve to
 * `xmas_up_pic`, so replacing that drawable changes all four headers at once. Callers must handle
 * the null result, which covers a null id and every id not named below.
 */
@DrawableRes
fun getCollectionProgressHeader(collectionId: CollectionId?): Int? {
    // A null argument matches none of the enum branches and so reaches `else`. Because `else`
    // exists, an id added to `CollectionId` compiles without a case here and quietly gets no
    // header.
    return when (collectionId) {
        CollectionId.Sweets -> R.drawable.sweets_up_pic
        CollectionId.Magic -> R.drawable.magic_up_pic
        CollectionId.Chemistry -> R.drawable.chemistry_up_pic
        CollectionId.Halloween2022 -> R.drawable.halloween_up_pic_2022
        // Halloween2024 and AdventHalloween2025 reuse the 2023 picture; only Halloween2022 has its
        // own.
        CollectionId.Halloween2023,
        CollectionId.Halloween2024,
        CollectionId.AdventHalloween2025 -> R.drawable.halloween_up_pic_2023
        // The two Squid ids share one header, although `getCollectionImageResId` gives them
        // different cover images.
        CollectionId.AdventSquid2024,
        CollectionId.Squid -> R.drawable.squid_top_pic_2024
        CollectionId.Xmas2022,
        CollectionId.Xmas2023,
        CollectionId.Xmas2024,
        CollectionId.Xmas2025 -> R.drawable.xmas_up_pic
        CollectionId.Lunar2023 -> R.drawable.lunar_top_pic
        CollectionId.Lunar2024,
        CollectionId.Lunar2025,
        CollectionId.Lunar2026 -> R.drawable.lunar_top_pic_2024
        // Valentine2022 has a header here but no case in `getCollectionImageResId`, so that
        // function returns null for it.
        CollectionId.Valentine2022,
        CollectionId.Valentine2023 -> R.drawable.valentine_top_pic_2023
        CollectionId.Valentine2024,
        CollectionId.AdventValentine24,
        CollectionId.AdventValentine2025,
        CollectionId.AdventValentine2026 -> R.drawable.valentine_top_pic_2024
        CollectionId.Patrick2022 -> R.drawable.st_patrick_top_pic
        // Patrick2026 and AdventPatrick2025 reuse the 2023 picture, while AdventPatrick24 on the
        // next branch has a picture of its own.
        CollectionId.Patrick2023,
        CollectionId.AdventPatrick2025,
        CollectionId.Patrick2026 -> R.drawable.st_patrick_top_pic_2023
        CollectionId.AdventPatrick24 -> R.drawable.advent_patrick_top_pic_2024
        CollectionId.Easter2022,
        CollectionId.Easter2023,
        CollectionId.Easter2024,
        CollectionId.AdventEaster2025,
        CollectionId.AdventEaster2026 -> R.drawable.easter_top_pic_2024
        CollectionId.SummerTle2022,
        CollectionId.SummerTle2023,
        CollectionId.SummerTle2024,
        CollectionId.AdventSummer2025 -> R.drawable.summertle_up_pic
        CollectionId.Mexico2023 -> R.drawable.mexico_top_pic_2023
        CollectionId.Mexico2024,
        CollectionId.AdventMexico2025 -> R.drawable.mexico_top_pic_2024
        CollectionId.Dreamland2023 -> R.drawable.dreamland_top_pic_2023
        // Dreamland2025 reuses the 2024 picture, while Dreamland2023 keeps its own.
        CollectionId.AdventDreamland2024,
        CollectionId.Dreamland2025 -> R.drawable.advent_dreamland_top_pic_2024
        CollectionId.Autumn2023 -> R.drawable.autumn_top_pic_2023
        CollectionId.GoldenWeek2023 -> R.drawable.golden_week_top_pic_2023
        // All five museum ids share this one header, even though each has its own cover image and
        // title.
        CollectionId.Museum2023,
        CollectionId.AdventMuseum24,
        CollectionId.AdventMuseumNov24,
        CollectionId.Museum2025,
        CollectionId.AdventMuseum2025 -> R.drawable.advent_museum_top_pic_2024
        CollectionId.AdventChristmas -> R.drawable.advent_christmas_collection_collection_top_pic_2023
        CollectionId.DayOfTheDead2023 -> R.drawable.day_of_the_dead_top_pic_2023
        CollectionId.AdventDayOfTheDead2024,
        CollectionId.DayOfTheDead2025 -> R.drawable.day_of_the_dead_top_pic_2024
        CollectionId.AdventEarthDay24,
        CollectionId.EarthDay25 -> R.drawable.advent_earth_top_pic_2024
        CollectionId.AdventTreasureHunt24,
        CollectionId.AdventTreasureHunt25 -> R.drawable.advent_treasure_top_pic_2024
        CollectionId.AdventBackToSchool2024,
        CollectionId.AdventBackToSchool2025 -> R.drawable.advent_back_to_school_top_pic_2024
        CollectionId.Galaxy -> R.drawable.galaxy_top_pic_2024
        CollectionId.FantasyTle2024,
        CollectionId.FantasyTle2024v2,
        CollectionId.FantasyTle2025,
        CollectionId.AdventFantasy2025 -> R.drawable.fantasy_top_pic_2024
        CollectionId.Underwater,
        CollectionId.Underwater2025,
        CollectionId.AdventUnderwater2025 -> R.drawable.underwater_top_pic_2024
        CollectionId.Pets,
        CollectionId.Pets25,
        CollectionId.Pets25v2 -> R.drawable.pets_top_pic_2024
        CollectionId.AdventFall,
        CollectionId.Fall25 -> R.drawable.advent_fall_top_pic_2024
        // From here down are the ids without a year in their name. Each maps to one picture, and
        // Beauty, Dino and Women use drawables whose names differ from the id.
        CollectionId.Summer -> R.drawable.summer_up_pic
        CollectionId.Fruits -> R.drawable.fruits_up_pic
        CollectionId.Flowers -> R.drawable.flowers_up_pic
        CollectionId.Sakura -> R.drawable.sakura_up_pic
        CollectionId.Sea -> R.drawable.sea_up_pic
        CollectionId.Space -> R.drawable.space_up_pic
        CollectionId.Beauty -> R.drawable.fashion_up_pic
        CollectionId.Travel -> R.drawable.travel_up_pic
        CollectionId.Egypt -> R.drawable.egypt_up_pic
        CollectionId.Dino -> R.drawable.dyno_up_pic
        CollectionId.WildWest -> R.drawable.wild_west_up_pic
        CollectionId.Women -> R.drawable.ladies_up_pic
        CollectionId.Kids -> R.drawable.kids_up_pic
        CollectionId.Farm -> R.drawable.farm_up_pic
        CollectionId.London -> R.drawable.london_up_pic
        CollectionId.Fantasy -> R.drawable.fantasy_up_pic
        CollectionId.Sport -> R.drawable.sport_up_pic
        // Any id not named above, and null, falls through to `else` and yields no header.
        CollectionId.NewYork -> R.drawable.new_york_top_pic
        else -> null
    }
}

/**
 * Extension on a non-null id that returns its cover image, or null for ids with no case. Unlike
 * the header, almost every id has its own drawable. The only shared entries are AdventPatrick2025
 * with Patrick2026, and AdventEaster2025 with AdventEaster2026. Valentine2022 and any id added
 * later without a case return null, so callers must handle a missing image.
 */
@DrawableRes
fun CollectionId.getCollectionImageResId(): Int? {
    // The receiver is non-null, so `else` is reached only by enum values that are not listed.
    return when (this) {
        CollectionId.Sweets -> R.drawable.collection_sweets_image
        CollectionId.Magic -> R.drawable.collection_magic_image
        CollectionId.Chemistry -> R.drawable.collection_chemistry_image
        CollectionId.Halloween2022 -> R.drawable.collection_halloween_image_2022
        CollectionId.Halloween2023 -> R.drawable.collection_halloween_image_2023
        CollectionId.Halloween2024 -> R.drawable.collection_halloween_image_2024
        CollectionId.AdventHalloween2025 -> R.drawable.collection_halloween_image_2025
        CollectionId.Xmas2022 -> R.drawable.collection_xmas_image
        CollectionId.Xmas2023 -> R.drawable.collection_xmas_image_2023
        CollectionId.Xmas2024 -> R.drawable.collection_xmas_image_2024
        CollectionId.Xmas2025 -> R.drawable.collection_xmas_image_2025
        CollectionId.Lunar2023 -> R.drawable.collection_lunar_image
        CollectionId.Lunar2024 -> R.drawable.collection_lunar_image_2024
        CollectionId.Lunar2025 -> R.drawable.collection_lunar_image_2025
        CollectionId.Lunar2026 -> R.drawable.collection_lunar_image_2026
        CollectionId.Valentine2023 -> R.drawable.collection_valentine23_image
        CollectionId.Valentine2024 -> R.drawable.collection_valentine24_image
        CollectionId.AdventValentine24 -> R.drawable.collection_advent_valentine24_image
        CollectionId.AdventValentine2025 -> R.drawable.collection_advent_valentine25_image
        CollectionId.AdventValentine2026 -> R.drawable.collection_advent_valentine26_image
        CollectionId.Patrick2022 -> R.drawable.collection_patrick_image
        CollectionId.Patrick2023 -> R.drawable.collection_patrick_image_2023
        CollectionId.AdventPatrick24 -> R.drawable.collection_advent_patrick24_image
        // Patrick2026 reuses the AdventPatrick2025 image rather than having one of its own.
        CollectionId.AdventPatrick2025,
        CollectionId.Patrick2026 -> R.drawable.collection_advent_patrick25_image
        CollectionId.Easter2022 -> R.drawable.collection_easter_image
        CollectionId.Easter2023 -> R.drawable.collection_easter23_image
        CollectionId.Easter2024 -> R.drawable.collection_easter24_image
        // Both Easter advent ids resolve to the same 2025 image.
        CollectionId.AdventEaster2025,
        CollectionId.AdventEaster2026 -> R.drawable.collection_easter25_image
        CollectionId.SummerTle2022 -> R.drawable.collection_summer_tle_image
        CollectionId.SummerTle2023 -> R.drawable.collection_summer23_tle_image
        CollectionId.SummerTle2024 -> R.drawable.collection_summer24_tle_image
        CollectionId.AdventSummer2025 -> R.drawable.collection_summer25_tle_image
        CollectionId.Mexico2023 -> R.drawable.collection_mexico23_image
        CollectionId.Mexico2024 -> R.drawable.collection_mexico24_image
        CollectionId.AdventMexico2025 -> R.drawable.collection_mexico25_image
        CollectionId.Dreamland2023 -> R.drawable.collection_dreamland23_image
        CollectionId.AdventDreamland2024 -> R.drawable.collection_dreamland24_image
        CollectionId.Dreamland2025 -> R.drawable.collection_dreamland25_image
        CollectionId.Autumn2023 -> R.drawable.collection_autumn23_image
        CollectionId.GoldenWeek2023 -> R.drawable.collection_golden_week23_image
        CollectionId.DayOfTheDead2023 -> R.drawable.collection_day_of_the_dead23_image
        CollectionId.AdventDayOfTheDead2024 -> R.drawable.collection_day_of_the_dead24_image
        CollectionId.DayOfTheDead2025 -> R.drawable.collection_day_of_the_dead25_image
        CollectionId.Museum2023 -> R.drawable.collection_museum23_image
        CollectionId.AdventMuseum24 -> R.drawable.collection_museum24_image
        CollectionId.AdventMuseumNov24 -> R.drawable.collection_museum_nov24_image
        CollectionId.Museum2025 -> R.drawable.collection_museum25_image
        CollectionId.AdventMuseum2025 -> R.drawable.collection_museum25v2_image
        CollectionId.AdventChristmas -> R.drawable.collection_advent_christmas23_image
        CollectionId.Squid -> R.drawable.collection_squid_image
        CollectionId.AdventSquid2024 -> R.drawable.collection_squid24v2_image
        CollectionId.AdventEarthDay24 -> R.drawable.collection_earth_24_image
        CollectionId.EarthDay25 -> R.drawable.collection_earth_25_image
        CollectionId.Galaxy -> R.drawable.collection_galaxy_image
        CollectionId.FantasyTle2024 -> R.drawable.collection_fantasy_tle24_image
        CollectionId.FantasyTle2024v2 -> R.drawable.collection_fantasy_tle24v2_image
        CollectionId.FantasyTle2025 -> R.drawable.collection_fantasy_tle25_image
        CollectionId.AdventFantasy2025 -> R.drawable.collection_fantasy_tle25v2_image
        CollectionId.AdventTreasureHunt24 -> R.drawable.collection_treasure24_image
        CollectionId.AdventTreasureHunt25 -> R.drawable.collection_treasure25_image
        CollectionId.Underwater -> R.drawable.collection_underwater
        CollectionId.Underwater2025 -> R.drawable.collection_underwater_2025
        CollectionId.AdventUnderwater2025 -> R.drawable.collection_underwater_2025_2
        CollectionId.AdventBackToSchool2024 -> R.drawable.collection_back_to_school24_image
        CollectionId.AdventBackToSchool2025 -> R.drawable.collection_back_to_school25_image
        CollectionId.Pets -> R.drawable.collection_pets
        CollectionId.Pets25 -> R.drawable.collection_pets25
        CollectionId.Pets25v2 -> R.drawable.collection_pets25v2
        CollectionId.AdventFall -> R.drawable.collection_advent_fall24
        CollectionId.Fall25 -> R.drawable.collection_advent_fall25
        CollectionId.Summer -> R.drawable.collection_summer_image
        CollectionId.Fruits -> R.drawable.collection_fruits_image
        CollectionId.Flowers -> R.drawable.collection_flowers_image
        CollectionId.Sakura -> R.drawable.collection_sakura_image
        CollectionId.Sea -> R.drawable.collection_sea_image
        CollectionId.Space -> R.drawable.collection_space_image
        CollectionId.Beauty -> R.drawable.collection_fashion_image
        CollectionId.Travel -> R.drawable.collection_travel_image
        CollectionId.Egypt -> R.drawable.collection_egypt_image
        CollectionId.Dino -> R.drawable.collection_dyno_image
        CollectionId.WildWest -> R.drawable.collection_wild_west_image
        CollectionId.Women -> R.drawable.collection_ladies_image
        CollectionId.Kids -> R.drawable.collection_kids_image
        CollectionId.Farm -> R.drawable.collection_farm_image
        CollectionId.London -> R.drawable.collection_london_image
        CollectionId.Fantasy -> R.drawable.collection_fantasy_image
        CollectionId.Sport -> R.drawable.collection_sport_image
        // NewYork is the last listed case, and everything else returns null through `else`.
        CollectionId.NewYork -> R.drawable.collection_new_york_image
        else -> null
    }
}

/**
 * Returns the string resource for a collection's title and never returns null. Dated and advent
 * ids each get a dedicated string. The ids without a year (Summer, Fruits, Sea, and so on) have no
 * case, so they reach `else` and take their name from the id's theme. Sweets, Magic and Chemistry
 * are named explicitly, so their theme is never consulted. A null id still produces a usable
 * title.
 */
@StringRes
fun getCollectionTitleResId(collectionId: CollectionId?): Int {
    // With a null id no branch matches, so `collectionId?.theme` short-circuits to null.
    return when (collectionId) {
        CollectionId.Sweets -> R.string.tiles_collection_sweets_title
        CollectionId.Magic -> R.string.tiles_collection_magic_title
        CollectionId.Chemistry -> R.string.tiles_collection_chemistry_title
        CollectionId.Halloween2022 -> R.string.tiles_collection_halloween_title
        CollectionId.Halloween2023 -> R.string.tiles_collection_halloween_2023_title
        CollectionId.Halloween2024 -> R.string.tiles_collection_halloween_2024_title
        CollectionId.AdventHalloween2025 -> R.string.tiles_collection_halloween_2025_title
        CollectionId.Xmas2022 -> R.string.tiles_collection_xmas_title
        CollectionId.Xmas2023 -> R.string.tiles_collection_xmas_2023_title
        CollectionId.Xmas2024 -> R.string.tiles_collection_xmas_2024_title
        CollectionId.Xmas2025 -> R.string.tiles_collection_xmas_2025_title
        CollectionId.Lunar2023 -> R.string.tiles_collection_lunar_2023_title
        CollectionId.Lunar2024 -> R.string.tiles_collection_lunar_2024_title
        CollectionId.Lunar2025 -> R.string.tiles_collection_lunar_2025_title
        CollectionId.Lunar2026 -> R.string.tiles_collection_lunar_2026_title
        CollectionId.Valentine2022 -> R.string.tiles_collection_valentine_title
        CollectionId.Valentine2023 -> R.string.tiles_collection_valentine_2023_title
        CollectionId.Valentine2024 -> R.string.tiles_collection_valentine_2024_title
        CollectionId.AdventValentine24 -> R.string.tiles_collection_valentine_advent_title
        CollectionId.AdventValentine2025 -> R.string.tiles_collection_valentine_2025_title
        CollectionId.AdventValentine2026 -> R.string.tiles_collection_valentine_2026_title
        CollectionId.Patrick2022 -> R.string.tiles_collection_patrick_title
        CollectionId.Patrick2023 -> R.string.tiles_collection_patrick_2023_title
        CollectionId.AdventPatrick24 -> R.string.tiles_collection_patrick_advent_2024_title
        CollectionId.AdventPatrick2025 -> R.string.tiles_collection_patrick_2025_title
        CollectionId.Patrick2026 -> R.string.tiles_collection_patrick_2026_title
        // Easter2022 uses a levels title string instead of a `tiles_collection_` title.
        CollectionId.Easter2022 -> R.string.tiles_easter_tle_levels_title
        CollectionId.Easter2023 -> R.string.tiles_collection_easter_2023_title
        CollectionId.Easter2024 -> R.string.tiles_collection_easter_2024_title
        CollectionId.AdventEaster2025 -> R.string.tiles_collection_easter_2025_title
        CollectionId.AdventEaster2026 -> R.string.tiles_collection_easter_2026_title
        CollectionId.SummerTle2022 -> R.string.tiles_collection_summer_title
        CollectionId.SummerTle2023 -> R.string.tiles_collection_summer_2023_title
        CollectionId.SummerTle2024 -> R.string.tiles_collection_summer_2024_title
        CollectionId.AdventSummer2025 -> R.string.tiles_collection_summer_2025_title
        CollectionId.Mexico2023 -> R.string.tiles_collection_mexico_title
        CollectionId.Mexico2024 -> R.string.tiles_collection_mexico_2024_title
        CollectionId.AdventMexico2025 -> R.string.tiles_collection_mexico_2025_title
        CollectionId.Dreamland2023 -> R.string.tiles_collection_dreamland_title
        CollectionId.AdventDreamland2024 -> R.string.tiles_collection_dreamland_2024_title
        CollectionId.Dreamland2025 -> R.string.tiles_collection_dreamland_2025_title
        CollectionId.Autumn2023 -> R.string.tiles_collection_fall_title
        CollectionId.GoldenWeek2023 -> R.string.tiles_collection_golden_week_title
        CollectionId.DayOfTheDead2023 -> R.string.tiles_collection_day_of_the_dead_title
        CollectionId.AdventDayOfTheDead2024 -> R.string.tiles_collection_day_of_the_dead_2024_title
        CollectionId.DayOfTheDead2025 -> R.string.tiles_collection_day_of_the_dead_2025_title
        CollectionId.Museum2023 -> R.string.tiles_collection_museum_title
        CollectionId.AdventMuseum24 -> R.string.tiles_collection_museum_advent_2024_title
        CollectionId.AdventMuseumNov24 -> R.string.tiles_collection_museum_2_0_2024_title
        CollectionId.Museum2025 -> R.string.tiles_collection_museum_2025_title
        CollectionId.AdventMuseum2025 -> R.string.tiles_collection_museum_2_0_2025_title
        CollectionId.AdventChristmas -> R.string.tiles_collection_xmas_advent_title
        CollectionId.Squid -> R.string.tiles_collection_squid_2024_title
        CollectionId.AdventSquid2024 -> R.string.tiles_collection_squid_v2_2024_title
        CollectionId.AdventEarthDay24 -> R.string.tiles_collection_earth_day_advent_2024_title
        CollectionId.EarthDay25 -> R.string.tiles_collection_earth_day_advent_2025_title
        CollectionId.Galaxy -> R.string.tiles_collection_dune_title
        CollectionId.FantasyTle2024 -> R.string.tiles_collection_fantasy_2024_title
        CollectionId.FantasyTle2024v2 -> R.string.tiles_collection_fantasy_2_0_2024_title
        CollectionId.FantasyTle2025 -> R.string.tiles_collection_fantasy_2025_title
        CollectionId.AdventFantasy2025 -> R.string.tiles_collection_fantasy2_2025_title
        CollectionId.AdventTreasureHunt24 -> R.string.tiles_collection_treasure_advent_2024_title
        CollectionId.AdventTreasureHunt25 -> R.string.tiles_collection_treasure_advent_2025_title
        CollectionId.Underwater -> R.string.tiles_collection_underwater_2024_title
        CollectionId.Underwater2025 -> R.string.tiles_collection_underwater_2025_title
        CollectionId.AdventUnderwater2025 -> R.string.tiles_collection_underwater_v2_2025_title
        CollectionId.AdventBackToSchool2024 -> R.string.tiles_collection_back_to_school_advent2024_title
        CollectionId.AdventBackToSchool2025 -> R.string.tiles_collection_back_to_school_2025_title
        CollectionId.Pets -> R.string.tiles_collection_pets_2024_title
        CollectionId.Pets25 -> R.string.tiles_collection_pets_2025_title
        CollectionId.Pets25v2 -> R.string.tiles_collection_pets_v2_2025_title
        CollectionId.AdventFall -> R.string.tiles_collection_fall_2024_title
        // Worked example: Fruits has no case above, so the result is `Fruits.theme?.nameResId`. A
        // null id, or a chain that evaluates to null, returns the summer levels title.
        CollectionId.Fall25 -> R.string.tiles_collection_fall_2025_title
        // Regular collections take their title from the theme
        else -> collectionId?.theme?.nameResId ?: R.string.tiles_levels_summer_title
    }
}

/**
 * Returns the background color behind the collection progress view. Only the Dreamland2023,
 * Galaxy, Valentine and Easter ids listed below get a non-default color. Every other id, and null,
 * gets `lemon_chiffon`. Each id appears in at most one branch, and Kotlin takes the first matching
 * branch, so any duplicate listed later would never be used.
 */
@ColorRes
fun getCollectionProgressBgColor(collectionId: CollectionId?): Int {
    return when (collectionId) {
        // `misty_rose` is used by four ids spread over three branches: Dreamland2023,
        // Valentine2023, Easter2022 and Easter2023. Changing one of those branches does not affect
        // the others.
        CollectionId.Dreamland2023 -> R.color.misty_rose
        CollectionId.Galaxy -> R.color.platinum
        CollectionId.Valentine2023 -> R.color.misty_rose
        // AdventValentine24 gets its own color, while the other three later Valentine ids share
        // `isabelline` on the next branch.
        CollectionId.AdventValentine24 -> R.color.ghost_white
        CollectionId.Valentine2024,
        CollectionId.AdventValentine2025,
        CollectionId.AdventValentine2026 -> R.color.isabelline
        CollectionId.Easter2022,
        CollectionId.Easter2023 -> R.color.misty_rose
        CollectionId.Easter2024,
        CollectionId.AdventEaster2025,
        CollectionId.AdventEaster2026 -> R.color.isabelline
        else -> R.color.lemon_chiffon
    }
}

/**
 * Returns the text color for a collection's title. It names most of the ids that have headers, but
 * it falls back to `taupe` for anything unlisted and for null, so it never returns null. Several
 * colors are reused across unrelated groups. For example, `hot_pink2` serves SummerTle2024,
 * AdventSummer2025 and Summer, so editing that color affects all three.
 */
@ColorRes
fun getCollectionTitleColorResId(collectionId: CollectionId?): Int {
    return when (collectionId) {
        CollectionId.Sweets -> R.color.french_rose
        CollectionId.Magic -> R.color.dark_orchid2
        CollectionId.Chemistry -> R.color.fern_green2
        CollectionId.Halloween2022 -> R.color.sinopia
        CollectionId.Halloween2023 -> R.color.dark_slate_blue2
        CollectionId.Halloween2024,
        CollectionId.AdventHalloween2025 -> R.color.cadmium_orange
        CollectionId.Xmas2022,
        CollectionId.Xmas2023,
        CollectionId.Xmas2024,
        CollectionId.Xmas2025 -> R.color.red_orange
        // Lunar2023, Lunar2025 and Lunar2026 share `violet_blue2` through two separate branches;
        // only Lunar2024 differs.
        CollectionId.Lunar2023 -> R.color.violet_blue2
        CollectionId.Lunar2024 -> R.color.fern_green4
        CollectionId.Lunar2025,
        CollectionId.Lunar2026 -> R.color.violet_blue2
        CollectionId.Valentine2023 -> R.color.sunset_orange2
        CollectionId.Valentine2024,
        CollectionId.AdventValentine2025,
        CollectionId.AdventValentine2026 -> R.color.pale_violet_red
        CollectionId.AdventValentine24 -> R.color.cornflower_blue3
        CollectionId.Patrick2022 -> R.color.lincoln_green
        // `lime_green2` is shared here with the Earth Day ids further down.
        CollectionId.Patrick2023,
        CollectionId.AdventPatrick24,
        CollectionId.AdventPatrick2025,
        CollectionId.Patrick2026 -> R.color.lime_green2
        CollectionId.Easter2022 -> R.color.deep_cerise
        CollectionId.Easter2023,
        CollectionId.Easter2024,
        CollectionId.AdventEaster2025,
        CollectionId.AdventEaster2026 -> R.color.cerise_pink
        CollectionId.SummerTle2022 -> R.color.tawny
        CollectionId.SummerTle2023 -> R.color.cornflower_blue2
        CollectionId.SummerTle2024,
        CollectionId.AdventSummer2025 -> R.color.hot_pink2
        CollectionId.Mexico2023 -> R.color.pale_carmine
        CollectionId.Mexico2024,
        CollectionId.AdventMexico2025 -> R.color.fern_green8
        CollectionId.Dreamland2023 -> R.color.french_rose3
        CollectionId.AdventDreamland2024,
        CollectionId.Dreamland2025 -> R.color.deep_fuchsia2
        CollectionId.Autumn2023 -> R.color.deep_carrot_orange
        CollectionId.GoldenWeek2023 -> R.color.red_orange2
        CollectionId.Museum2023 -> R.color.pale_brown
        CollectionId.AdventMuseum24,
        CollectionId.Museum2025,
        CollectionId.AdventMuseum2025 -> R.color.jungle_green
        CollectionId.AdventMuseumNov24 -> R.color.camouflage_green
        CollectionId.DayOfTheDead2023 -> R.color.french_rose4
        CollectionId.AdventDayOfTheDead2024,
        CollectionId.DayOfTheDead2025 -> R.color.pacific_blue
        CollectionId.AdventChristmas -> R.color.pastel_red3
        CollectionId.Squid,
        CollectionId.AdventSquid2024 -> R.color.color_zep_1
        CollectionId.AdventEarthDay24,
        CollectionId.EarthDay25 -> R.color.lime_green2
        CollectionId.Galaxy -> R.color.dark_pastel_purple
        CollectionId.FantasyTle2024,
        CollectionId.FantasyTle2024v2,
        CollectionId.FantasyTle2025,
        CollectionId.AdventFantasy2025 -> R.color.dark_lavender2
        CollectionId.AdventTreasureHunt24,
        CollectionId.AdventTreasureHunt25 -> R.color.pastel_red4
        CollectionId.Underwater,
        CollectionId.Underwater2025,
        CollectionId.AdventUnderwater2025 -> R.color.han_blue
        CollectionId.AdventBackToSchool2024,
        CollectionId.AdventBackToSchool2025 -> R.color.fern_green9
        CollectionId.Pets,
        CollectionId.Pets25,
        CollectionId.Pets25v2 -> R.color.coffee4
        CollectionId.AdventFall,
        CollectionId.Fall25 -> R.color.carmine_pink2
        // The ids without a year begin here. Fruits shares `tawny` with SummerTle2022, and both
        // Egypt and WildWest use `coffee`.
        CollectionId.Summer -> R.color.hot_pink2
        CollectionId.Fruits -> R.color.tawny
        CollectionId.Flowers -> R.color.dark_orchid
        CollectionId.Sakura -> R.color.dogwood_rose
        CollectionId.Sea -> R.color.iris
        CollectionId.Space -> R.color.violet_blue
        CollectionId.Beauty -> R.color.vivid_cerise
        CollectionId.Travel -> R.color.saddle_brown
        CollectionId.Egypt -> R.color.coffee
        CollectionId.Dino -> R.color.dark_olive_green
        CollectionId.WildWest -> R.color.coffee
        CollectionId.Women -> R.color.vivid_cerise
        CollectionId.Kids -> R.color.dark_orchid
        CollectionId.Farm -> R.color.golden_brown
        CollectionId.London -> R.color.myrtle
        CollectionId.Fantasy -> R.color.sea_green
        // Keep this color identifier exactly as written. Retyping its first letter with a
        // different keyboard layout can produce a different name that does not resolve.
        CollectionId.Sport -> R.color.сerulean
        // Valentine2022 has no case here, so it shares the `taupe` fallback with null and every
        // unlisted id.
        CollectionId.NewYork -> R.color.pale_carmine
        else -> R.color.taupe
    }
}

/**
 * Returns the puzzle foreground color. Four ids get `lavender_blush_2`, and every other id,
 * including null, gets `beige`.
 */
@ColorRes
fun getPuzzleForegroundColorResId(collectionId: CollectionId?): Int {
    return when (collectionId) {
        // These four branches return the same value, so they behave exactly as one comma-grouped
        // branch would.
        CollectionId.Valentine2023 -> R.color.lavender_blush_2
        CollectionId.Valentine2024 -> R.color.lavender_blush_2
        CollectionId.Easter2022 -> R.color.lavender_blush_2
        CollectionId.Dreamland2023 -> R.color.lavender_blush_2
        else -> R.color.beige
    }
}
