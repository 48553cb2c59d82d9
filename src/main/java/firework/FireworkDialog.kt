/*
 * Registers a FireworkViewPlugin in a dialog fragment's plugins map, keyed by its class, and reads
 * it back, with null when none was added.
 */
package firework

import com.jalralix.threetiles.dialogs.BaseDialogFragment

fun BaseDialogFragment<*>.addFireworkPlugin() {
    plugins[FireworkViewPlugin::class] = FireworkViewPlugin()
}

fun BaseDialogFragment<*>.getFireworkPlugin(): FireworkViewPlugin? {
    return plugins[FireworkViewPlugin::class] as? FireworkViewPlugin
}
