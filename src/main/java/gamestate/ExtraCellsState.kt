package gamestate

import app.refill2.BoosterState

/**
 * The extra-cell booster's counter, with whether the tray was extended when the counter emitted.
 */
data class ExtraCellsState(
    val counter: BoosterState,
    val isTrayExtended: Boolean,
)
