/*
 * Attaches and retrieves a StreakProgressPlugin on a dialog fragment, keyed by its class.
 */
package app.streak

import androidx.constraintlayout.widget.ConstraintSet
import app.sound.SoundEffectPlayer
import com.jalralix.threetiles.dialogs.BaseDialogFragment

public fun BaseDialogFragment<*>.addStreakProgressPlugin(
    soundEffectPlayer: SoundEffectPlayer,
    enabled: Boolean = true,
    position: (ConstraintSet, Int) -> Unit = { cs, id -> cs.clear(id, ConstraintSet.END) }
) {
    this.plugins.put(
        StreakProgressPlugin::class,
        StreakProgressPlugin(soundEffectPlayer, enabled, position)
    )
}

internal fun BaseDialogFragment<*>.getStreakUpdatePlugin(): StreakProgressPlugin? {
    return this.plugins.get(StreakProgressPlugin::class) as? StreakProgressPlugin
}
