package app.initializers

import app.chest2.GarlaLinManager
import javax.inject.Inject
import moduleinit.InitializableModule

/**
 * Holds the injected GarlaLinManager, because initialize does nothing.
 */
class GarlaLinInitializer @Inject constructor(
    val garlaLinManager: GarlaLinManager
) : InitializableModule() {

    override fun initialize() {}
}
