/*
 * An empty ViewModelPlugin subtype whose class serves as the map key for the view model extensions
 * and as FireworkViewPlugin's plugin class.
 */
package firework

import app.dialog.plugin.ViewModelPlugin

class FireworkDialogPlugin : ViewModelPlugin()
