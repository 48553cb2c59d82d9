/*
 * A single function type whose behaviour is chosen by kind. The input is cast to the type that
 * kind expects, so a mismatched input throws ClassCastException. Kind 0, the DialogOptions kinds,
 * and any kind without its own branch (for example 5, which falls to singleInstance) set flags and
 * return Unit. Kinds 2, 3, 4, 20, 21 and 24 return a Boolean, and kinds 3 and 4 behave
 * identically. Kind 1 returns a type-to-amount pair, or null when boosterType finds no type.
 */
package app.gamestate

import app.chest.isActual
import app.game.isEasyLevelSupported
import tiles.isStone

internal class LambdaDispatch(private val kind: Int) : (Any) -> Any? {
    override fun invoke(input: Any): Any? = when (kind) {
        0 -> (input as kotlinx.serialization.json.JsonBuilder).run { ignoreUnknownKeys = true }
        1 -> (input as com.jalralix.threetiles.norlatix.race.data.model.ValraNorConfig.Booster).let { app.chest.data.WeightedBooster.boosterType(it.name)?.to(it.amount) }
        2 -> (input as app.game.model.FieldItem).tile.isStone
        3 -> (input as com.jalralix.threetiles.tle.data.TleCategory) != com.jalralix.threetiles.tle.data.TleCategory.Full
        4 -> (input as com.jalralix.threetiles.tle.data.TleCategory) != com.jalralix.threetiles.tle.data.TleCategory.Full
        // True for tray items that are not yet part of a triple.
        20 -> (input as app.game.model.TrayItem).tripleId == null
        21 -> (input as com.jalralix.threetiles.tle.data.TleCategory).isEasyLevelSupported()
        22 -> (input as app.dialog.DialogOptions).run { showInFragment = true; waitResumedActivity = true }
        23 -> (input as app.dialog.DialogOptions).run { singleInstance = true; showInFragment = true; waitResumedActivity = true; waitNoDialogs = true }
        24 -> (input as app.chest.TleInfo).isActual()
        25 -> (input as app.dialog.DialogOptions).run { showInFragment = true; waitResumedActivity = true }
        26 -> (input as app.dialog.DialogOptions).run { shouldCancelAllDialogs = true }
        27 -> (input as app.dialog.DialogOptions).run { waitNoDialogs = true; waitResumedActivity = true }
        else -> (input as app.dialog.DialogOptions).run { singleInstance = true }
    }
}
