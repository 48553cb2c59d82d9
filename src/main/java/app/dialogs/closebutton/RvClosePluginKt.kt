/*
 * Registers an RvClosePlugin in a dialog's plugins under its class, and fetches it back, or null.
 */
package app.dialogs.closebutton

import com.jalralix.threetiles.dialogs.BaseDialogFragment

fun BaseDialogFragment<*>.addRvClosePlugin() {
    plugins[RvClosePlugin::class] = RvClosePlugin()
}

fun BaseDialogFragment<*>.getRvClosePlugin(): RvClosePlugin? {
    return plugins[RvClosePlugin::class] as? RvClosePlugin
}
