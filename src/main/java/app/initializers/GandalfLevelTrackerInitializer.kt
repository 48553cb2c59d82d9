/*
 * Takes GandalfLevelTracker by injection only, so creating this module provides it; initialize is
 * empty.
 */
package app.initializers

import app.levels2.GandalfLevelTracker
import javax.inject.Inject
import moduleinit.InitializableModule

class GandalfLevelTrackerInitializer @Inject constructor(
    gandalfLevelTracker: GandalfLevelTracker
) : InitializableModule() {

    override fun initialize() {}
}
