/*
 * Picks the string resource for the success dialog title from a theme's ordinal; a null theme or
 * any unlisted ordinal falls through to the pets title.
 */
package app.collection.ui

import androidx.annotation.StringRes

import com.jalralix.threetiles.theme.Theme

import tile.master.connect.matching.game.R

// themes are matched by their ordinal
@StringRes
fun getSuccessDialogTitle(theme: Theme?) = when (theme?.ordinal) {
    55,
    56,
    57,
    -> R.string.tiles_mini_tle_success_offer_view_title
    19 -> R.string.tiles_xmas_tle_success_offer_view_title
    31, 48 -> R.string.tiles_squid_tle_success_offer_view_title
    else -> R.string.tiles_pets_tle_success_offer_view_title
}
