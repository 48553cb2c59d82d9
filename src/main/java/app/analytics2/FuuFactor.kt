/*
 * Yields 0.0 while at least half the initial tiles remain in field and tray, else 1.0.
 */
package app.analytics2

import app.game.model.GameState

fun GameState.getFuuFactor(): Double = when {
    (field.count() + tray.size) / initialTilesCount.toFloat() >= 0.5f -> 0.0
    else -> 1.0
}
