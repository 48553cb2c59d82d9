/*
 * Registers and looks up a dialog's ConfettiPlugin, keyed by its class in the plugins map.
 */
package app.confetti

import com.jalralix.threetiles.dialogs.BaseDialogFragment
import com.jalralix.threetiles.view.ConfettiView

/**
 * Calling this again replaces the earlier plugin.
 */
fun BaseDialogFragment<*>.addConfettiPlugin(confettiConfig: ConfettiView.Config = ConfettiView.defaultConfig) {
    plugins[ConfettiPlugin::class] = ConfettiPlugin(confettiConfig)
}

fun BaseDialogFragment<*>.getConfettiPlugin(): ConfettiPlugin? {
    return plugins[ConfettiPlugin::class] as? ConfettiPlugin
}
