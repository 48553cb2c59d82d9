/*
 * Picks string resource ids for an event intro dialog's button, title and subtitle from a TleType,
 * plus an optional subtitle color. All are pure lookups ending in an else branch, so a newly added
 * TleType compiles without changes and gets the pets-named defaults.
 */
package app.collection.ui

import com.jalralix.threetiles.tle.data.TleType

import tile.master.connect.matching.game.R

fun TleType.getTleIntroButton(): Int {
    return when (this) {
        TleType.S, TleType.T -> R.string.tiles_mini_tle_tutorial_button
        TleType.Halloween, TleType.AdventHalloween -> R.string.tiles_halloween_tle_tutorial_button
        TleType.Squid, TleType.AdventSquid -> R.string.tiles_squid_tle_tutorial_button
        // Chemistry is listed on its own but resolves to the same button string as S and T.
        TleType.Chemistry -> R.string.tiles_mini_tle_tutorial_button
        else -> R.string.tiles_pets_tle_tutorial_button
    }
}

/**
 * The receiver is nullable. A null TleType reaches the else branch and yields null, as does every
 * type except the two Earth Day ones, so callers must handle a null result.
 */
fun TleType?.getTleIntroDialogSubtitleColorId(): Int? {
    return when (this) {
        TleType.EarthDay, TleType.AdventEarthDay -> sg.bigo.ads.R.color.white
        else -> null
    }
}

fun TleType.getTleIntroSubtitle(): Int {
    return when (this) {
        TleType.S, TleType.T, TleType.Chemistry -> R.string.tiles_mini_tle_tutorial_subtitle
        TleType.Halloween, TleType.AdventHalloween -> R.string.tiles_halloween_tle_tutorial_subtitle
        // Xmas has its own subtitle and title, but AdventChristmas is not listed in either lookup,
        // so it falls to the pets default.
        TleType.Xmas -> R.string.tiles_xmas_tle_tutorial_subtitle
        TleType.Squid, TleType.AdventSquid -> R.string.tiles_squid_tle_tutorial_subtitle
        TleType.Easter, TleType.AdventEaster -> R.string.tiles_easter_tle_tutorial_subtitle
        TleType.Summer, TleType.AdventSummer -> R.string.tiles_summer_tle_tutorial_subtitle
        TleType.Lunar -> R.string.tiles_lunar_tle_tutorial_subtitle
        TleType.Valentine -> R.string.tiles_valentine_tle_tutorial_subtitle
        TleType.GoldenWeek -> R.string.tiles_golden_week_tle_tutorial_subtitle
        TleType.AdventMuseum -> R.string.tiles_museum_advent_tle_tutorial_subtitle
        TleType.AdventTreasureHunt -> R.string.tiles_treasure_advent_tle_tutorial_subtitle
        else -> R.string.tiles_pets_tle_tutorial_subtitle
    }
}

fun TleType.getTleIntroTitle(): Int {
    return when (this) {
        TleType.S, TleType.T, TleType.Chemistry -> R.string.tiles_mini_tle_tutorial_title
        TleType.Halloween, TleType.AdventHalloween -> R.string.tiles_halloween_tle_tutorial_title
        TleType.Xmas -> R.string.tiles_xmas_tle_tutorial_title
        TleType.Squid, TleType.AdventSquid -> R.string.tiles_squid_tle_tutorial_title
        else -> R.string.tiles_pets_tle_tutorial_title
    }
}
