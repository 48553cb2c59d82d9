/*
 * Emits one Unit on the view model's pause dialog flow and suspends until that emit returns.
 */
package com.jalralix.threetiles.game.vm

internal class ShowPauseDialogTask(
    private val model: GameViewModel
) {
    suspend operator fun invoke() = model._showPauseDialog.emit(Unit)

}
