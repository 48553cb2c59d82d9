/*
 * Turns booster types into fixed analytics labels and sends booster events through the tracker.
 * Usage events take their name from the game mode. Both usage and unlimited-received events fill
 * their properties through BoosterEventLambda, whose last argument picks the property name for the
 * level.
 */
package analytics.events

import app.analytics.AnalyticsTracker
import com.jalralix.threetiles.boosters.BoosterType
import com.jalralix.threetiles.database.entity.GameMode

/**
 * There is no else branch, so a new BoosterType value must get a label here before this compiles.
 * EXTRA_CELL is the one value whose label differs from its name.
 */
fun BoosterType.getAnalyticsKey(): String =
    when (this) {
        BoosterType.UNDO -> "Undo"
        BoosterType.HINT -> "Hint"
        BoosterType.SHUFFLE -> "Shuffle"
        BoosterType.EXTRA_CELL -> "AdditionalCell"
        BoosterType.REVIVE -> "Revive"
    }

fun AnalyticsTracker.trackBoosterUsed(
    boosterType: BoosterType,
    gameMode: GameMode,
    level: Int
) {
    // This is exhaustive over GameMode in the same way, so each new mode needs its own event name.
    val event = when (gameMode) {
        GameMode.Core -> "Booster Used"
        GameMode.FullTle -> "TLE Booster Used"
        GameMode.ShortTle -> "STLE Booster Used"
        GameMode.AdventTle -> "Advent Booster Used"
    }

    // Arg 0 stores the level under "Grade". For example, HINT at level 12 in ShortTle sends "STLE
    // Booster Used" with Booster=Hint and Grade=12.
    event(
        event,
        BoosterEventLambda(boosterType, level, 0)
    )
}

/**
 * Arg 1 stores the level under "After Level" instead of "Grade".
 */
fun AnalyticsTracker.trackInfiniteBoosterReceived(boosterType: BoosterType, level: Int) {
    event(
        "Unlim Booster Received",
        BoosterEventLambda(boosterType, level, 1)
    )
}

/**
 * Only the booster label is attached here; no level is sent.
 */
fun AnalyticsTracker.trackInfiniteBoosterUsed(boosterType: BoosterType) {
    event(
        "Unlim Booster Used",
        { put("Booster", boosterType.getAnalyticsKey()) }
    )
}

fun AnalyticsTracker.trackInfiniteBoosterExpired() {
    event("Unlim Booster Expired")
}
