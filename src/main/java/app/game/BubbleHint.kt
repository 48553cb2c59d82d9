/*
 * Base type for a hint bubble: an id, a visibility flag and its config.
 */
package app.game

import com.jalralix.threetiles.game.vm.tools.BubbleHintConfig

abstract class BubbleHint(
    val hintId: String,
    val isVisible: Boolean = false,
    val config: BubbleHintConfig
)
