/*
 * Takes BoostersManager by injection only, so creating this module provides it; initialize is
 * empty.
 */
package app.initializers

import com.jalralix.threetiles.boosters.BoostersManager
import javax.inject.Inject
import moduleinit.InitializableModule

class BoostersInitializer @Inject constructor(
    boostersManager: BoostersManager
) : InitializableModule() {

    override fun initialize() {}
}
