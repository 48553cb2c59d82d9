/*
 * Registers the altero animation plugin on a dialog, keyed by its class.
 */
package app.altero

import com.jalralix.threetiles.dialogs.BaseDialogFragment

fun BaseDialogFragment<*>.addAlteroPlugin(plugin: AlteroAnimationPlugin) {
    plugins[AlteroAnimationPlugin::class] = plugin
}
