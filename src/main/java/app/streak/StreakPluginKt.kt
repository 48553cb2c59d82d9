/*
 * Stores and fetches StreakProgressPlugin2 in the view model's plugins under its class key. The
 * lookup yields null if the entry is absent or of another type.
 */
package app.streak

import com.jalralix.threetiles.dialogs.BaseDialogViewModel
import evbeza.EvbeZaManager

internal fun BaseDialogViewModel<*>.addStreakProgressPlugin(evbeZaManager: EvbeZaManager) {
    plugins.put(
        StreakProgressPlugin2::class,
        StreakProgressPlugin2(evbeZaManager)
    )
}

fun BaseDialogViewModel<*>.getStreakProgressPlugin(): StreakProgressPlugin2? {
    return plugins.get(StreakProgressPlugin2::class) as? StreakProgressPlugin2
}
