/*
 * Writes the play button label from the finished-levels count.
 */
package com.jalralix.threetiles.main.view

import kotlinx.coroutines.flow.FlowCollector
import tile.master.connect.matching.game.R

internal class PlayButtonLabelCollector(
    private val fragment: MainFragment,
) : FlowCollector<Int> {

    override suspend fun emit(value: Int) {
        val text = fragment.requireContext().getString(
            R.string.tiles_main_screen_levels_button,
            (value + 1).toString()
        )
        fragment.binding.playBtn.text = text
    }
}
