/*
 * Converts event outcomes between ObraTraOutcome and ObraTraResult, where a null result means the
 * event is not finished.
 */
package app.obratra

import app.progress.ObraTraOutcome

/**
 * Any outcome other than victory or defeat, such as ObraTraUnknown, becomes null.
 */
fun ObraTraOutcome.getAsExternal(): ObraTraResult? = when (this) {
    ObraTraOutcome.ObraTraVictory -> ObraTraResult.Victory
    ObraTraOutcome.ObraTraDefeat -> ObraTraResult.Defeat
    else -> null
}

/**
 * Null maps back to ObraTraUnknown.
 */
fun ObraTraResult?.getAsProto(): ObraTraOutcome = when (this) {
    null -> ObraTraOutcome.ObraTraUnknown
    ObraTraResult.Victory -> ObraTraOutcome.ObraTraVictory
    ObraTraResult.Defeat -> ObraTraOutcome.ObraTraDefeat
}

/**
 * Only Victory or Defeat count as finished, so null returns false.
 */
fun ObraTraResult?.isFinished(): Boolean = when (this) {
    ObraTraResult.Defeat, ObraTraResult.Victory -> true
    else -> false
}
