/*
 * Resolves the icon drawable and the event name string shown in a live notification for a TleType.
 * The two functions are parallel pure lookups that mostly pair a type with its Advent variant.
 * Each ends in a generic else resource, so types without a branch still get an icon and a name.
 */
package app.collection.ui

import com.jalralix.threetiles.tle.data.TleType

import tile.master.connect.matching.game.R

/**
 * The icon list is shorter than the name list. Fall, Halloween, Museum, Xmas and the other types
 * named only in the name lookup get the generic live-theme icon here while still getting their own
 * name.
 */
fun TleType.getLiveNotificationIconResId(): Int = when (this) {
    TleType.S -> R.drawable.sweets_tle_live_notification
    TleType.T -> R.drawable.magic_tle_live_notification
    TleType.Chemistry -> R.drawable.chemistry_tle_live_notification
    TleType.Pets -> R.drawable.tmp_tle_pets_live_notification
    TleType.Fantasy, TleType.AdventFantasy -> R.drawable.tmp_tle_fantasy_live_notification
    TleType.Lunar -> R.drawable.tmp_tle_lunar_live_notification
    // C shares the Valentine icon, and the name lookup below pairs it with Valentine the same way.
    TleType.Valentine, TleType.C -> R.drawable.tmp_tle_valentine_live_notification
    TleType.Patrick, TleType.AdventPatrick -> R.drawable.tmp_tle_patrick_live_notification
    TleType.Easter, TleType.AdventEaster -> R.drawable.tmp_advent_easter_live_notification
    else -> R.drawable.ic_live_theme
}

fun TleType.getLiveNotificationTleNameResId(): Int = when (this) {
    TleType.S -> R.string.tiles_live_activity_sweet_stle_title
    TleType.T -> R.string.tiles_live_activity_magic_stle_title
    TleType.Chemistry -> R.string.tiles_live_activity_chemistry_stle_title
    TleType.Pets -> R.string.tiles_live_activity_pets_tle_title
    TleType.Fantasy, TleType.AdventFantasy -> R.string.tiles_live_activity_fantasy_tle_title
    TleType.Lunar -> R.string.tiles_live_activity_lunar_tle_title
    TleType.Valentine, TleType.C -> R.string.tiles_live_activity_valentine_tle_title
    TleType.Patrick, TleType.AdventPatrick -> R.string.tiles_live_activity_patrick_tle_title
    TleType.Easter, TleType.AdventEaster -> R.string.tiles_live_activity_easter_tle_title
    TleType.Fall, TleType.Autumn, TleType.AdventFall -> R.string.tiles_live_activity_fall_tle_title
    TleType.AdventBackToSchool -> R.string.tiles_live_activity_backtoschool_tle_title
    TleType.Halloween, TleType.AdventHalloween -> R.string.tiles_live_activity_halloween_tle_title
    TleType.DayOfTheDead, TleType.AdventDayOfTheDead -> R.string.tiles_live_activity_dayofthedead_tle_title
    TleType.Museum, TleType.AdventMuseum -> R.string.tiles_live_activity_museum_tle_title
    TleType.Xmas, TleType.AdventChristmas -> R.string.tiles_live_activity_xmas_tle_title
    else -> R.string.tiles_live_activity_new_theme_title
}
