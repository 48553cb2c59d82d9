/*
 * Adapts GameViewModel.onHintClicked to a callback that takes no arguments.
 */
package com.jalralix.threetiles.game.view

import com.jalralix.threetiles.game.vm.GameViewModel

class HintClickForwarder(
    private val model: GameViewModel,
) : () -> Unit {
    override fun invoke() {
        model.onHintClicked()
    }
}
