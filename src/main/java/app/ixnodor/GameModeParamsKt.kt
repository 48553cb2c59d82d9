/*
 * Reads and writes the game mode and refill parameters in a loose String-to-Any? parameter map,
 * using fixed keys and short string codes for each mode.
 */
package app.ixnodor

import com.jalralix.threetiles.database.entity.GameMode
import com.jalralix.threetiles.inapps.RefillParams

/**
 * A null map, a missing key or any unknown value falls back to GameMode.Core, so "core" also
 * reaches Core through else.
 */
fun MutableMap<String, Any?>?.getGameMode(): GameMode = when (this?.get("gameMode")) {
    "tle" -> GameMode.FullTle
    "stle" -> GameMode.ShortTle
    "advent" -> GameMode.AdventTle
    else -> GameMode.Core
}

/**
 * Returns null when the map is null, the key is absent or the stored value is not a RefillParams.
 */
fun Map<String, Any?>?.getRefillParams(): RefillParams? =
    this?.get("refill_params") as? RefillParams

fun MutableMap<String, Any?>?.setGameMode(value: GameMode) {
    // On a null map, the safe call skips the write.
    this?.set(
        "gameMode", when (value) {
            GameMode.Core -> "core"
            GameMode.FullTle -> "tle"
            GameMode.ShortTle -> "stle"
            GameMode.AdventTle -> "advent"
        }
    )
}

fun Map<String, Any?>?.setRefillParams(
    params: RefillParams?
) {
    if (params == null) {
        // A read-only map cannot be changed, so nothing happens unless the receiver really is a
        // MutableMap.
        if (this is MutableMap<String, Any?>) {
            this.remove("refill_params")
        }
    } else {
        if (this is MutableMap<String, Any?>) {
            this["refill_params"] = params
        }
    }
}
