/*
 * Plants one Timber tree on each initialize call, picked by environment: Timber's DebugTree in
 * dev, otherwise a CrashReportingTree wrapping the injected reporter.
 */
package app.initializers

import app.analytics.CrashReporter
import app.di.AppConfig
import app.logging.CrashReportingTree
import javax.inject.Inject
import moduleinit.InitializableModule
import timber.log.Timber

class LoggingInitializer @Inject constructor(
    private val config: AppConfig,
    private val crashlyticsWrapper: CrashReporter
) : InitializableModule() {
    /**
     * Each call plants another tree, so calling this more than once duplicates log output.
     */
    override fun initialize() {
        if (config.isDevEnvironment()) {
            Timber.plant(Timber.DebugTree())
        } else {
            Timber.plant(CrashReportingTree(crashlyticsWrapper))
        }
    }
}
