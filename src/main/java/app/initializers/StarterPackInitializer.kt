/*
 * Takes StarterPackObserver by injection and keeps it as a property; initialize is empty.
 */
package app.initializers

import app.badge.StarterPackObserver
import javax.inject.Inject
import moduleinit.InitializableModule

class StarterPackInitializer @Inject constructor(
    val starterPackObserver: StarterPackObserver
) : InitializableModule() {

    override fun initialize() {}
}
