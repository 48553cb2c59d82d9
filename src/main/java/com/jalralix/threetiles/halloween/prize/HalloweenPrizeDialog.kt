/*
 * Builds a Halloween variant of the prize box dialog. It hands two chest animation asset paths to
 * its base class and relabels the collect button after the base view setup. newInstance stores the
 * bonus in the fragment arguments.
 */
package com.jalralix.threetiles.halloween.prize

import android.os.Bundle
import android.view.View
import com.jalralix.threetiles.inapps.model.ProductBonus

@dagger.hilt.android.AndroidEntryPoint
class HalloweenPrizeDialog : Hilt_HalloweenPrizeDialog(
    HalloweenPrizeViewModel::class
) {
    override val lottieBoxOpen = "lottie/halloween/halloween_chest_opening.json"
    override val lottieBoxCycle = "lottie/halloween/halloween_chest_cycle.json"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super.onViewCreated so this label is set after the base view setup. Turning
        // off all-caps keeps the string's own casing.
        binding.collectFullBtn.setText(tile.master.connect.matching.game.R.string.gp_get_treats_button_title_3tiles_tle)
        binding.collectFullBtn.isAllCaps = false
    }

    companion object {
        const val TAG = "HalloweenPrizeDialog"

        fun newInstance(bonus: ProductBonus) =
            HalloweenPrizeDialog().apply {
                arguments = Bundle().apply {
                    // The bonus is stored under this key, so any reader of these arguments must
                    // use the same key.
                    putParcelable("ARG_BONUS", bonus)
                }
            }
    }
}
