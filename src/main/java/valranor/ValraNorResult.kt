/*
 * Translates race results between the stored proto enum and the app's RaceResult, with null
 * standing for an unknown result in both directions.
 */
package valranor

import app.progress.ValraNorResult

/**
 * ValraNorUnknown and any unlisted proto value map to null, so converting back yields
 * ValraNorUnknown.
 */
fun app.progress.ValraNorResult.getAsExternal(): RaceResult? = when (this) {
    ValraNorResult.ValraNorUnknown -> null
    ValraNorResult.ValraNorVictory -> RaceResult.Victory
    ValraNorResult.ValraNorDefeat -> RaceResult.Defeat
    ValraNorResult.ValraNorDraw -> RaceResult.Draw
    else -> null
}

/**
 * Null maps to ValraNorUnknown, keeping the round trip with getAsExternal consistent.
 */
fun RaceResult?.getAsProto(): app.progress.ValraNorResult = when (this) {
    null -> app.progress.ValraNorResult.ValraNorUnknown
    RaceResult.Victory -> app.progress.ValraNorResult.ValraNorVictory
    RaceResult.Defeat -> app.progress.ValraNorResult.ValraNorDefeat
    RaceResult.Draw -> app.progress.ValraNorResult.ValraNorDraw
}

/**
 * Null, an unknown result, counts as not finished; every known outcome counts as finished.
 */
fun RaceResult?.isFinished(): Boolean =
    when (this) {
        RaceResult.Defeat, RaceResult.Victory, RaceResult.Draw -> true
        null -> false
    }
