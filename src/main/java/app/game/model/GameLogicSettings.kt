/*
 * Mutable logic settings in which hint search defaults to the MaxGroup algorithm.
 */
package app.game.model

import app.jalvevex.HintSearchAlgorithm

data class GameLogicSettings(
    var hintSearchAlgorithm: HintSearchAlgorithm = HintSearchAlgorithm.MaxGroup
)
