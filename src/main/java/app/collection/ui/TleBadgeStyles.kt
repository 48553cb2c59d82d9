/*
 * Picks the look of a collection badge for a TleType: a background color resource, a text color
 * resource and a title string resource. The three extension functions are separate lookups with no
 * shared state, and a caller reads all three for one TleType. Many branches list a type together
 * with its Advent counterpart, so editing one shared branch changes every type listed on it.
 */
package app.collection.ui

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import com.jalralix.threetiles.tle.data.TleType
import tile.master.connect.matching.game.R

/**
 * A when expression used as a value must be exhaustive, and this one has no else branch, so every
 * TleType needs a branch and a new TleType value will not compile until it gets one.
 */
@ColorRes
internal fun TleType.getBadgeBodyBgColor(): Int = when (this) {
    TleType.S -> R.color.hot_pink
    TleType.T -> R.color.medium_slate_blue
    TleType.Chemistry -> R.color.blue_gray
    // Comma-separated values share one branch, so Summer and AdventSummer both get bleu_de_france
    // and changing it recolors both.
    TleType.Summer, TleType.AdventSummer -> R.color.bleu_de_france
    // Lunar and GoldenWeek both use iris2 but sit on separate branches, so editing one leaves the
    // other unchanged.
    TleType.Lunar -> R.color.iris2
    TleType.Halloween, TleType.AdventHalloween -> R.color.dark_pastel_purple2
    TleType.Xmas -> R.color.radical_red
    TleType.Valentine, TleType.C -> R.color.thulian_pink
    TleType.Easter,TleType.AdventEaster -> R.color.thulian_pink2
    // The Autumn and AdventMuseum branches also return french_beige, so five types share this
    // background.
    TleType.Mexico,TleType.AdventMexico,TleType.Museum -> R.color.french_beige
    TleType.Dreamland,TleType.AdventDreamland -> R.color.deep_fuchsia
    TleType.GoldenWeek -> R.color.iris2
    TleType.Autumn -> R.color.french_beige
    TleType.DayOfTheDead, TleType.AdventDayOfTheDead -> R.color.french_rose5
    TleType.AdventChristmas -> R.color.red_orange3
    TleType.Squid, TleType.AdventSquid -> R.color.cherry4
    TleType.Galaxy -> R.color.sunset_orange4
    TleType.AdventPatrick, TleType.Patrick -> R.color.lime_green
    TleType.AdventEarthDay, TleType.EarthDay -> R.color.medium_sea_green
    TleType.AdventMuseum -> R.color.french_beige
    TleType.Fantasy,TleType.AdventFantasy -> R.color.rich_lilac
    TleType.AdventTreasureHunt -> R.color.bright_cerulean
    TleType.Underwater, TleType.AdventUnderwater -> R.color.royal_blue
    TleType.AdventBackToSchool -> R.color.pastel_red4
    TleType.Pets -> R.color.bright_cerulean
    TleType.AdventFall, TleType.Fall -> R.color.deep_carrot_orange2
}

/**
 * Unlike the background lookup, this one has an else branch, so a new TleType value gets white
 * text without a compile error; only GoldenWeek, Patrick and AdventPatrick get another color.
 */
@ColorRes
internal fun TleType.getBadgeBodyTextColor(): Int = when (this) {
    TleType.GoldenWeek -> R.color.mustard3
    TleType.Patrick, TleType.AdventPatrick -> R.color.maize2
    else -> sg.bigo.ads.R.color.white
}

/**
 * Exhaustive like getBadgeBodyBgColor, so every TleType must be listed. Valentine and C share a
 * background color but get separate titles here.
 */
@StringRes
internal fun TleType.getBadgeTitle(): Int = when (this) {
    TleType.S -> R.string.tiles_mini_tle_sweets_badge
    TleType.T -> R.string.tiles_mini_tle_magic_badge
    TleType.Chemistry -> R.string.tiles_mini_tle_chemistry_badge
    TleType.Summer, TleType.AdventSummer -> R.string.tiles_summer_tle_main_screen_chapters_button
    TleType.Halloween, TleType.AdventHalloween -> R.string.tiles_halloween_tle_levels_title
    TleType.Xmas -> R.string.tiles_xmas_tle_levels_title
    TleType.Lunar -> R.string.tiles_lunar_tle_main_screen_chapters_button
    TleType.Valentine -> R.string.tiles_valentine_tle_main_screen_chapters_button
    TleType.C -> R.string.tiles_valentine_advent_tle_main_screen_chapters_button
    TleType.Easter, TleType.AdventEaster -> R.string.tiles_easter_tle_main_screen_chapters_button
    TleType.Mexico,TleType.AdventMexico -> R.string.tiles_mexico_tle_main_screen_chapters_button
    TleType.Museum -> R.string.tiles_museum_tle_main_screen_chapters_button
    TleType.Dreamland, TleType.AdventDreamland -> R.string.tiles_dreamland_tle_main_screen_chapters_button
    // These three share one title, while getBadgeBodyBgColor gives Autumn french_beige and the
    // Fall pair deep_carrot_orange2.
    TleType.Autumn, TleType.AdventFall, TleType.Fall -> R.string.tiles_fall_tle_main_screen_chapters_button
    TleType.GoldenWeek -> R.string.tiles_golden_week_tle_main_screen_badge
    TleType.DayOfTheDead,TleType.AdventDayOfTheDead -> R.string.tiles_day_of_the_dead_tle_main_screen_chapters_button
    TleType.AdventChristmas -> R.string.tiles_xmas_advent_tle_main_screen_chapters_button
    TleType.Squid, TleType.AdventSquid -> R.string.tiles_squid_tle_main_screen_chapters_button
    TleType.Galaxy -> R.string.tiles_dune_tle_main_screen_chapters_button
    TleType.AdventPatrick -> R.string.tiles_patrick_advent_tle_main_screen_chapters_button
    TleType.Patrick -> R.string.tiles_patrick_tle_main_screen_chapters_button
    // EarthDay and AdventEarthDay resolve to the same string resource.
    TleType.AdventEarthDay, TleType.EarthDay -> R.string.tiles_earth_day_advent_tle_main_screen_chapters_button
    TleType.AdventMuseum -> R.string.tiles_museum_advent_tle_main_screen_chapters_button
    TleType.Fantasy, TleType.AdventFantasy -> R.string.tiles_fantasy_tle_main_screen_chapters_button
    TleType.AdventTreasureHunt -> R.string.tiles_treasure_advent_tle_main_screen_chapters_button
    TleType.Underwater, TleType.AdventUnderwater -> R.string.tiles_underwater_tle_main_screen_chapters_button
    TleType.AdventBackToSchool -> R.string.tiles_back_to_school_advent_tle_main_screen_chapters_button
    TleType.Pets -> R.string.tiles_pets_tle_main_screen_chapters_button
}
