/*
 * BubbleHint2 subclasses BubbleHint and passes every constructor argument through unchanged.
 */
package app.game

import com.jalralix.threetiles.game.vm.tools.BubbleHintConfig

class BubbleHint2 (
    ltoTag: String,
    isVisible: Boolean = false,
    config: BubbleHintConfig
) : BubbleHint(ltoTag, isVisible, config) {
}
