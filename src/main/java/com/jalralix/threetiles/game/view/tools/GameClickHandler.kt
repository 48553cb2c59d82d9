/*
 * Routes callbacks to GameViewModel by kind. Kinds 0 and 1 treat the argument as a clicked View,
 * and any other kind passes it to exitAfterWinOnError as a Throwable.
 */
package com.jalralix.threetiles.game.view.tools

import android.view.View
import com.jalralix.threetiles.game.vm.GameViewModel

internal class GameClickHandler(
    private val model: GameViewModel,
    private val kind: Int
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                // The cast throws ClassCastException for a non-View argument. Otherwise the View
                // is unused.
                p1 as View
                model.onAnyClick()
                Unit
            }
            1 -> {
                p1 as View
                model.onCloseBubbleHintClicked()
                Unit
            }
            else -> model.exitAfterWinOnError(p1 as Throwable)
        }
    }
}
