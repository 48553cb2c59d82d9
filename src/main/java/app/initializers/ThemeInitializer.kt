package app.initializers

import com.jalralix.threetiles.theme.ThemeManager
import javax.inject.Inject
import moduleinit.InitializableModule

/**
 * Keep the unused parameter: injecting it is what creates ThemeManager when this initializer is
 * built.
 */
class ThemeInitializer @Inject constructor(themeManager: ThemeManager) : InitializableModule() {
    override fun initialize() {
        // NO-OP
        // themeManager only needs to be injected (created)
    }
}
