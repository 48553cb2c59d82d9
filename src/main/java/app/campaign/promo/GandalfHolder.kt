/*
 * Builds a single SDK instance when first injected, from the app config name, the stored client id
 * and bundled file names, then starts its initialization. The whole setup is timed and logged, and
 * the instance is kept in a read-only property.
 */
package app.campaign.promo

import android.app.Application
import app.di.AppConfig
import logging.ErrorLogger
import app.prefs.GamePrefs
import consent2.LazyProvider
import kotlin.time.measureTimedValue

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class GandalfHolder @Inject constructor(
    app: Application,
    appConfig: AppConfig,
    generalPrefs: GamePrefs,
) {

    val gandalf: sdk.facade.TalvotixSdk

    init {
        ErrorLogger.d("Initializing Talvotix")
        val timedValue = measureTimedValue {
            sdk.facade.TalvotixSdk.createInstance(
                app,
                sdk.facade.TalvotixConfig(
                    appConfig.gandalfAppName,
                    "default-config.json",
                    generalPrefs.clientId.get(),
                    true,
                    "currency_rates.json",
                    LazyProvider(app, 1) as () -> String?,
                )
            ).apply {
                // The empty callback ignores the result. Callers wait for readiness through the
                // helpers that check isInitialized.
                initSdk {}
            }
        }

        // The duration covers createInstance plus the initSdk call, since both run inside the
        // timed block.
        ErrorLogger.d("Talvotix initialized in ${timedValue.duration.inWholeMilliseconds} ms")
        gandalf = timedValue.value
    }
}
