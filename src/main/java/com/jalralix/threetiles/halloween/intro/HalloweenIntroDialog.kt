/*
 * Supplies an intro dialog's resources: title, message and button strings plus the Lottie file
 * path for its animated header, with TAG as a fixed string.
 */
package com.jalralix.threetiles.halloween.intro

import dagger.hilt.android.AndroidEntryPoint
import tile.master.connect.matching.game.R

@AndroidEntryPoint
internal class HalloweenIntroDialog : Hilt_HalloweenIntroDialog() {

    companion object {
        const val TAG = "HalloweenIntroDialog"
    }

    override val titleResId: Int = R.string.gp_tutorial_title_tle
    override val messageResId: Int = R.string.gp_tutorial_subtitle_tle
    override val btnTextResId: Int = R.string.gp_tutorial_button_tle
    override val headerAnimationName: String = "lottie/halloween/halloween_start_popover.json"
}
