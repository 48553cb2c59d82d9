/*
 * Registers and looks up the view model's ConfettiShownPlugin by its class key, and lookup returns
 * null if it is absent.
 */
package app.confetti

import com.jalralix.threetiles.dialogs.BaseDialogViewModel

fun BaseDialogViewModel<*>.addConfettiPlugin() {
    plugins[ConfettiShownPlugin::class] = ConfettiShownPlugin()
}

fun BaseDialogViewModel<*>.getConfettiPlugin(): ConfettiShownPlugin? {
    return plugins[ConfettiShownPlugin::class] as? ConfettiShownPlugin
}
