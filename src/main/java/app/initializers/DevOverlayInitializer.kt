/*
 * Configures the Takt overlay on the application, but only when the config reports a dev
 * environment.
 */
package app.initializers

import android.app.Application
import app.di.AppConfig
import javax.inject.Inject
import jp.wasabeef.takt.Seat
import jp.wasabeef.takt.Takt
import moduleinit.InitializableModule

class DevOverlayInitializer @Inject constructor(
    private val application: Application,
    private val config: AppConfig
) : InitializableModule() {
    override fun initialize() {
        if (config.isDevEnvironment()) {
            Takt.stock(application)
                .seat(Seat.BOTTOM_RIGHT)
                .color(0xFF00FF00.toInt())
                .size(14f)
                .alpha(0.5f)
        }
    }
}
