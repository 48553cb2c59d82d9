/*
 * Christmas tutorial intro dialog that gives its Hilt-generated base the resource IDs for its
 * title, message and button text, plus a Lottie asset path for the header animation.
 */
package com.jalralix.threetiles.christmas.intro

import dagger.hilt.android.AndroidEntryPoint
import tile.master.connect.matching.game.R

@AndroidEntryPoint
class XmasIntroDialog : Hilt_XmasIntroDialog() {

    override val titleResId = R.string.gp_xmas_tle_tutorial_title
    override val messageResId = R.string.gp_xmas_tle_tutorial_subtitle
    override val btnTextResId = R.string.gp_xmas_tle_tutorial_button
    override val headerAnimationName = "lottie/christmas/christmas_birds.json"

    companion object {
        const val TAG = "XmasIntroDialog"
    }
}
