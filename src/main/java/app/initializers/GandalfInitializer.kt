/*
 * Calls init on the Gandalf manager when this module is initialized.
 */
package app.initializers

import com.jalralix.threetiles.gandalf.GandalfManager
import javax.inject.Inject
import moduleinit.InitializableModule

class GandalfInitializer @Inject constructor(
    private val gandalfManager: GandalfManager
) : InitializableModule() {

    override fun initialize() {
        gandalfManager.init()
    }
}
