/*
 * Bubble hint keyed by a TLE type's id, also carrying the type and an optional close-button delay.
 */
package app.game

import com.jalralix.threetiles.game.vm.tools.BubbleHintConfig
import com.jalralix.threetiles.tle.data.TleType

class TleBubbleHint(
    val tleType: TleType,
    isVisible: Boolean = false,
    config: BubbleHintConfig,
    val closeBtnDelay: Long?
) : BubbleHint(tleType.id, isVisible, config)
