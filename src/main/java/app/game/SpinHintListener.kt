/*
 * Turns game changes and game events into sound effects played through the injected player.
 * handleGameChange picks one effect per change type and uses the points multiplier to choose the
 * collapse sound. handleGameEvent reacts only to tile clicks, and any other event plays nothing.
 */
package app.game

import app.game.model.CollapseTilesChange
import app.game.model.GameChange
import app.game.model.GameEvent
import app.game.model.HintChange
import app.game.model.MoveToTrayChange
import app.game.model.OpenSecretChange
import app.game.model.ReviveChange
import app.game.model.ShuffleChange
import app.game.model.TileClickEvent
import app.game.model.UndoChange
import app.sound.SoundEffect
import app.sound.SoundEffectPlayer
import javax.inject.Inject

class SpinHintListener @Inject constructor(private val player: SoundEffectPlayer) {

    fun play(effect: SoundEffect) {
        player.play(effect)
    }

    /**
     * Assigned from outside after construction; while it is null, collapses play the x1 sound.
     */
    var pointsManager: PointsManager? = null

    /**
     * A shuffle makes a sound only when it has more than one transition. A revive plays one
     * tile-move sound per move, so three moves give three sounds.
     */
    fun handleGameChange(change: GameChange) {
        when (change) {
            is CollapseTilesChange -> {
                // Multipliers 1 to 10 pick the matching sound. Any other value, for example 12 or
                // 0, falls through to CollapseX10.
                when (pointsManager?.multiplier ?: 1) {
                    1 -> play(SoundEffect.CollapseX1)
                    2 -> play(SoundEffect.CollapseX2)
                    3 -> play(SoundEffect.CollapseX3)
                    4 -> play(SoundEffect.CollapseX4)
                    5 -> play(SoundEffect.CollapseX5)
                    6 -> play(SoundEffect.CollapseX6)
                    7 -> play(SoundEffect.CollapseX7)
                    8 -> play(SoundEffect.CollapseX8)
                    9 -> play(SoundEffect.CollapseX9)
                    10 -> play(SoundEffect.CollapseX10)
                    else -> play(SoundEffect.CollapseX10)
                }
            }
            is MoveToTrayChange -> play(SoundEffect.TileMove)
            is HintChange -> play(SoundEffect.Hint)
            is UndoChange -> play(SoundEffect.Undo)
            is ShuffleChange -> if (change.transitions.size > 1) play(SoundEffect.Shuffle)
            is ReviveChange -> repeat(change.moves.size) { play(SoundEffect.TileMove) }
            is OpenSecretChange -> play(SoundEffect.OpenSecret)
        }
    }

    fun handleGameEvent(event: GameEvent) {
        when (event) {
            is TileClickEvent -> play(SoundEffect.TileClick)
        }
    }

}
