/*
 * Registers a FireworkDialogPlugin in a dialog view model's plugins map under its class and reads
 * it back; the safe cast gives null when none was added.
 */
package firework

import com.jalralix.threetiles.dialogs.BaseDialogViewModel

fun BaseDialogViewModel<*>.addFireworkPlugin() {
    plugins[FireworkDialogPlugin::class] = FireworkDialogPlugin()
}

fun BaseDialogViewModel<*>.getFireworkPlugin(): FireworkDialogPlugin? =
    plugins[FireworkDialogPlugin::class] as? FireworkDialogPlugin
