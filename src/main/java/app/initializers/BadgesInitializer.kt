/*
 * Takes BadgesManager by injection only, so creating this module provides it; initialize is empty.
 */
package app.initializers

import app.badge.BadgesManager
import javax.inject.Inject
import moduleinit.InitializableModule

class BadgesInitializer @Inject constructor(
    badgesManager: BadgesManager
) : InitializableModule() {

    override fun initialize() {}
}
