/*
 * Christmas final-prize chest dialog: it gives its Hilt-generated base the chest-open and looping
 * Lottie asset paths and XmasFinalPrizeViewModel, then relabels the full-collect button once the
 * base view exists.
 */
package com.jalralix.threetiles.christmas.final_prize

import android.os.Bundle
import android.view.View
import dagger.hilt.android.AndroidEntryPoint
import tile.master.connect.matching.game.R

@AndroidEntryPoint
class XmasFinalPrizeDialog: Hilt_XmasFinalPrizeDialog(XmasFinalPrizeViewModel::class) {

    override val lottieBoxOpen: String = "lottie/christmas/christms_render_chest_open.json"
    override val lottieBoxCycle: String = "lottie/christmas/christms_render_chest_cycle.json"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.collectFullBtn.apply {
            setText(R.string.chest_collect_title_3tiles)
            // Turning off all-caps keeps the string's own capitalisation on the button.
            isAllCaps = false
        }
    }

    companion object {
        const val TAG = "XmasFinalPrizeDialog"
    }
}
