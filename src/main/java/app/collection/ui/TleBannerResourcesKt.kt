/*
 * Maps each TleType to its banner resources as Android resource ids: image, title color, subtitle
 * background color and title string. The first three fall back to a default for any type they
 * don't list. getTleBannerTitle has no else branch, so its when must cover every TleType, and a
 * new constant won't compile until it is added there. Advent variants mostly share the resources
 * of their plain counterpart, though some split off.
 */
package app.collection.ui

import com.jalralix.threetiles.tle.data.TleType
import tile.master.connect.matching.game.R

/**
 * Only a few types get their own image; any other type, Halloween or Xmas for example, falls
 * through to the magic banner, the same one T uses.
 */
fun TleType.getTleBannerImage(): Int = when (this) {
    TleType.S -> R.drawable.sweets_tle_banner
    TleType.T -> R.drawable.magic_tle_banner
    TleType.Chemistry -> R.drawable.chemistry_tle_banner
    TleType.Lunar -> R.drawable.tmp_tle_lunar_enter_banner
    // C shares Valentine's image and colors, but getTleBannerTitle gives C its own advent string.
    TleType.C, TleType.Valentine -> R.drawable.tmp_tle_valentine_enter_banner
    TleType.AdventPatrick, TleType.Patrick -> R.drawable.tmp_tle_patrick_enter_banner
    TleType.AdventEaster, TleType.Easter -> R.drawable.tmp_tle_easter_enter_banner
    else -> R.drawable.magic_tle_banner
}

/**
 * For an unlisted type the fallback black is taken from the R class of
 * com.ironsource.adqualitysdk.sdk rather than the app's R.
 */
fun TleType.getTleBannerTitleColor(): Int = when (this) {
    TleType.S -> R.color.plum_cheese
    TleType.T -> R.color.purple_patch
    TleType.Chemistry -> R.color.thuja_green
    TleType.Lunar -> R.color.north_star_blue
    TleType.C, TleType.Valentine -> R.color.sparkling_red
    TleType.AdventPatrick, TleType.Patrick -> R.color.canoe_blue
    // Easter reuses plum_cheese, the same title color as S.
    TleType.AdventEaster, TleType.Easter -> R.color.plum_cheese
    TleType.AdventHalloween, TleType.Halloween -> R.color.dechala_lilac
    TleType.AdventChristmas, TleType.Xmas -> R.color.clear_skies
    TleType.AdventMuseum, TleType.Museum -> R.color.stagecoach
    TleType.AdventFall, TleType.Fall -> R.color.hawaiian_sunset
    TleType.AdventDayOfTheDead, TleType.DayOfTheDead -> R.color.exploding_star
    TleType.AdventFantasy, TleType.Fantasy -> R.color.sassy_pink
    TleType.AdventUnderwater, TleType.Underwater -> R.color.beyond_the_clouds
    TleType.AdventBackToSchool -> R.color.rainbow_bright
    TleType.Pets -> R.color.tuscan_russet
    else -> com.ironsource.adqualitysdk.sdk.R.color.black
}

/**
 * Unlisted types fall back to medium_slate_blue.
 */
fun TleType.getTleBannerSubtitleBackground(): Int = when (this) {
    TleType.S -> R.color.french_pink
    TleType.T -> R.color.imperial_yellow
    TleType.Chemistry -> R.color.diamine_green
    TleType.Lunar -> R.color.blue_oyster_cult
    TleType.C, TleType.Valentine -> R.color.sunset_orange2
    // The same color tleBoostersNoticeColor uses for the Patrick themes.
    TleType.AdventPatrick, TleType.Patrick -> R.color.fluorescent_orange
    TleType.AdventEaster, TleType.Easter -> R.color.fuchsia_fever
    TleType.AdventHalloween, TleType.Halloween -> R.color.carrot_orange
    // Xmas and Museum share this background, though their title colors differ.
    TleType.AdventChristmas, TleType.Xmas, TleType.AdventMuseum, TleType.Museum -> R.color.fluorescent_red
    TleType.AdventFall, TleType.Fall -> R.color.halt_and_catch_fire
    TleType.AdventDayOfTheDead, TleType.DayOfTheDead -> R.color.maldives
    TleType.AdventFantasy, TleType.Fantasy -> R.color.green_elisabeth_ii
    TleType.AdventUnderwater, TleType.Underwater -> R.color.electric_lemonade
    TleType.AdventBackToSchool -> R.color.pineapple_salmon
    TleType.Pets -> R.color.neon_carrot
    else -> R.color.medium_slate_blue
}

/**
 * Advent and plain variants usually share a string, but Valentine/C, Patrick, Museum and Christmas
 * each split into separate advent and plain strings.
 */
fun TleType.getTleBannerTitle(): Int = when (this) {
    TleType.S -> R.string.tiles_mini_tle_sweets_main_screen_chapters_button
    TleType.T -> R.string.tiles_mini_tle_magic_main_screen_chapters_button
    TleType.Chemistry -> R.string.tiles_mini_tle_chemistry_main_screen_chapters_button
    TleType.Lunar -> R.string.tiles_lunar_tle_main_screen_chapters_button
    TleType.Valentine -> R.string.tiles_valentine_tle_main_screen_chapters_button
    TleType.C -> R.string.tiles_valentine_advent_tle_main_screen_chapters_button
    TleType.AdventPatrick -> R.string.tiles_patrick_advent_tle_main_screen_chapters_button
    TleType.Patrick -> R.string.tiles_patrick_tle_main_screen_chapters_button
    TleType.AdventEaster, TleType.Easter -> R.string.tiles_easter_tle_main_screen_chapters_button
    TleType.AdventSummer, TleType.Summer -> R.string.tiles_summer_2023_tle_main_screen_chapters_button
    TleType.AdventHalloween, TleType.Halloween -> R.string.tiles_halloween_tle_main_screen_chapters_button
    TleType.Xmas -> R.string.tiles_xmas_tle_main_screen_chapters_button
    TleType.AdventMexico, TleType.Mexico -> R.string.tiles_mexico_tle_main_screen_chapters_button
    TleType.Museum -> R.string.tiles_museum_tle_main_screen_chapters_button
    TleType.AdventMuseum -> R.string.tiles_museum_advent_tle_main_screen_chapters_button
    TleType.AdventDreamland, TleType.Dreamland -> R.string.tiles_dreamland_tle_main_screen_chapters_button
    // Autumn takes the same string as both Fall types.
    TleType.Autumn, TleType.AdventFall, TleType.Fall -> R.string.tiles_fall_tle_main_screen_chapters_button
    TleType.GoldenWeek -> R.string.tiles_golden_week_tle_main_screen_chapters_button
    TleType.AdventDayOfTheDead, TleType.DayOfTheDead -> R.string.tiles_day_of_the_dead_tle_main_screen_chapters_button
    TleType.AdventChristmas -> R.string.tiles_xmas_advent_tle_main_screen_chapters_button
    TleType.AdventSquid, TleType.Squid -> R.string.tiles_squid_tle_main_screen_chapters_button
    TleType.Galaxy -> R.string.tiles_dune_tle_main_screen_chapters_button
    // Both EarthDay types take the advent string.
    TleType.AdventEarthDay, TleType.EarthDay -> R.string.tiles_earth_day_advent_tle_main_screen_chapters_button
    TleType.AdventFantasy, TleType.Fantasy -> R.string.tiles_fantasy_tle_main_screen_chapters_button
    TleType.AdventTreasureHunt -> R.string.tiles_treasure_advent_tle_main_screen_chapters_button
    TleType.AdventUnderwater, TleType.Underwater -> R.string.tiles_underwater_tle_main_screen_chapters_button
    TleType.AdventBackToSchool -> R.string.tiles_back_to_school_advent_tle_main_screen_chapters_button
    TleType.Pets -> R.string.tiles_pets_tle_main_screen_chapters_button
}
