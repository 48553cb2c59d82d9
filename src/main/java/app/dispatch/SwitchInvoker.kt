/*
 * Merges many receiver-less one-argument lambdas into one callable; the selector picks a
 * standalone transform of the argument, such as unwrapping, iterator adaptation, null tests,
 * builder flags or character predicates.
 */
package app.dispatch

import app.dialog.DialogOptions
import com.obnenor.advertizer.Advertizer
import com.jalralix.threetiles.norlatix.rush.data.model.ObraTraConfig
import kotlinx.serialization.json.JsonBuilder

/** Single-argument lambdas merged into one class; [mode] selects which body runs. */
class SwitchInvoker(
    val mode: Int,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = when (mode) {
        0 -> Advertizer.unboxBoolean(value as Boolean)
        1 -> Advertizer.discardToUnit(value as Boolean)
        2 -> Advertizer.logAttachError(value as Throwable)
        3 -> ObraTraConfig.Event.resolveChestEntry(value as ObraTraConfig.Booster)
        4 -> (value as Sequence<*>).iterator()
        5 -> (value as Iterable<*>).iterator()
        6 -> value
        7 -> (value as IndexedValue<*>).value
        8 -> value == null
        9 -> Unit
        10 -> Unit
        // Builder-style configuration: sets the flag on the options it is given and returns Unit.
        11 -> {
            (value as DialogOptions).singleInstance = true
            Unit
        }
        19 -> Unit
        20 -> Unit
        21 -> value as String
        22 -> (value as CharSequence).toString()
        23 -> (value as CharSequence).toString()
        24 -> (value as CharSequence).toString()
        25 -> {
            (value as JsonBuilder).ignoreUnknownKeys = true
            Unit
        }
        // True for false or null; false only for true.
        26 -> value as Boolean? != true
        27 -> value as Char == "-"[0]
        // Modes 27 and 28 match only '-'; unlisted modes reach a check accepting 'T' or 't'.
        28 -> value as Char == "-"[0]
        else -> value as Char == "T"[0] || value as Char == "t"[0]
    }
}
