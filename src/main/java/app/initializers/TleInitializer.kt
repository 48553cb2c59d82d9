package app.initializers

import com.jalralix.threetiles.tle.TleManager
import javax.inject.Inject
import moduleinit.InitializableModule

/**
 * The suppressed unused parameter must stay, because injecting it is what creates TleManager.
 */
class TleInitializer @Inject constructor(
    @Suppress("UNUSED_PARAMETER") tleManager: TleManager
) : InitializableModule() {
    override fun initialize() {
        // NO-OP
        // tleManager only needs to be injected (created)
    }
}
