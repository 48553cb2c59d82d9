/*
 * Starts app lifecycle tracking on the Application, then resolves the two lazily injected
 * foreground helpers, calling init on the timed foreground manager.
 */
package app.initializers

import android.app.Application
import app.file.TimedForegroundManager as BackgroundTimeTracker
import app.lifecycle.AppLifecycle
import com.jalralix.threetiles.deeplink.resumption.EnterForegroundEventHolder
import dagger.Lazy
import javax.inject.Inject
import moduleinit.InitializableModule

class AppForegroundInitializer @Inject constructor(
    private val app: Application,
    private val timedForegroundManager: Lazy<BackgroundTimeTracker>,
    private val enterForegroundEventHolder: Lazy<EnterForegroundEventHolder>,
) : InitializableModule() {

    override fun initialize() {
        AppLifecycle.init(app)
        timedForegroundManager.get().init()
        // get() only forces the holder to be provided; no method is called on it.
        enterForegroundEventHolder.get()
    }
}
