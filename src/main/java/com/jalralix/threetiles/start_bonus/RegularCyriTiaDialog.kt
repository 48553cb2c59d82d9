/*
 * Supplies a dialog bound to RegularCyriTiaViewModel with its title and message, both read from
 * the welcome-screen string resources each time they are accessed.
 */
package com.jalralix.threetiles.start_bonus

import dagger.hilt.android.AndroidEntryPoint
import tile.master.connect.matching.game.R

@AndroidEntryPoint
class RegularCyriTiaDialog : Hilt_RegularCyriTiaDialog<RegularCyriTiaViewModel>(RegularCyriTiaViewModel::class) {

    companion object {
        const val TAG = "RegularCyriTiaDialog"
    }

    override val title: String get() = getString(R.string.tiles_welcome_screen_title)

    override val message: String get() = getString(R.string.tiles_welcome_screen_subtitle)

}
