/*
 * Maps a Theme to string resource ids for the losing dialog's restart subtitle, restart title and
 * revive title. Each function is a pure lookup that groups Sweets, Magic and Chemistry together
 * and sends every unlisted theme to a shared fallback string.
 */
package app.collection.ui

import com.jalralix.threetiles.theme.Theme

import tile.master.connect.matching.game.R

fun Theme.getLosingDialogRestartSubtitle(): Int = when (this) {
    Theme.Sweets,
    Theme.Magic,
    Theme.Chemistry -> {
        R.string.tiles_mini_tle_defeat_subtitle
    }
    else -> R.string.tiles_easter_tle_defeat_subtitle
}

fun Theme.getLosingDialogRestartTitle(): Int = when (this) {
    Theme.Sweets,
    Theme.Magic,
    Theme.Chemistry -> R.string.tiles_mini_tle_defeat_title
    // Each Advent variant here shares its plain theme's string.
    Theme.AdventHalloween,
    Theme.Halloween -> R.string.tiles_halloween_tle_defeat_title
    Theme.AdventSummer,
    Theme.Summer -> R.string.tiles_summer_tle_defeat_title
    else -> R.string.tiles_easter_tle_defeat_title
}

fun Theme.getLosingDialogReviveTitle(): Int = when (this) {
    Theme.Sweets,
    Theme.Magic,
    Theme.Chemistry -> R.string.tiles_mini_tle_defeat_revive_title
    Theme.AdventHalloween,
    Theme.Halloween -> R.string.tiles_halloween_tle_defeat_revive_title
    else -> R.string.tiles_pets_tle_defeat_revive_title
}
