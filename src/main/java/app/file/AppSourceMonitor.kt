/*
 * On a background coroutine, reads the app's signing-certificate fingerprint and, outside the dev
 * environment, reports a label for it to the crash report manager on every start. On the first
 * start where the pref flag is unset, it also grades the fingerprint and looks up the installer
 * package, then sends both to analytics and sets the flag. The fingerprint lookup, the signature
 * report and the tracking are each wrapped in runCatching.
 */
package app.file

import dagger.hilt.android.qualifiers.ApplicationContext
import android.content.Context
import android.os.Build
import analytics.events.trackAppSource
import analytics.events.FingerprintStatus
import app.analytics.AnalyticsTracker
import app.analytics.CrashReporter
import app.analytics2.CrashlyticsReportManager
import app.di.AppConfig
import app.prefs.GamePrefs
import app.signature.getCertificateFingerprint
import appscope.AppScope
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import moduleinit.InitializableModule

class AppSourceMonitor @Inject constructor(
    @ApplicationContext private val context: Context,
    private val generalPrefs: GamePrefs,
    private val analytics: AnalyticsTracker,
    private val crashlyticsWrapper: CrashReporter,
    appScope: AppScope,
    private val appConfig: AppConfig,
    private val crashlyticsReportManager: CrashlyticsReportManager,
) {
    /**
     * Known signing-certificate fingerprints as uppercase hex without separators, mapped to the
     * short label reported for each.
     */
    private val sourceNamesByFingerprint = mapOf(
        // Google Play
        "9C4183FB77211D8265779E87CC1D15A4033E11D8" to "gp",
        // Google Play Upload
        "1442315ED3D571D1AF1CBEF0139F98EE604E1DDD" to "upload",
        // Google Play App Sharing
        "9DAC6E6835868D78CE29B540AFD3D56C2492FB9B" to "app sharing",
    )

    init {
        appScope.launch(Dispatchers.Default) {
            if (appConfig.isDevEnvironment()) return@launch

            val fingerprint = runCatching {
                getCertificateFingerprint(context, context.packageName)
            }

            runCatching {
                crashlyticsReportManager.setAppSignature(
                    fingerprint.getOrNull()?.let(sourceNamesByFingerprint::get) ?: when {
                        fingerprint.isFailure -> "Exception"
                        else -> fingerprint.getOrNull()?.take(40) ?: "Null"
                    }
                )
            }

            if (generalPrefs.isAppSourceTracked.get()) return@launch
            runCatching { track(fingerprint) }
            // The flag is set whether or not tracking threw, so tracking is not attempted again on
            // later starts.
            generalPrefs.isAppSourceTracked.set(true)
        }
    }

    private suspend fun track(fingerprint: Result<String?>) {
        val status = getFingerprintStatus(fingerprint)
        // Stays null if the installer lookup throws, so analytics gets an unknown source rather
        // than false.
        var fromPlayStore: Boolean? = null
        try {
            val installer = when {
                // On API 30 and above, the package that started the install is read. Older
                // versions use the deprecated installer name.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> context.packageManager.getInstallSourceInfo(
                    context.packageName
                ).initiatingPackageName
                else -> @Suppress("DEPRECATION")
                context.packageManager.getInstallerPackageName(context.packageName)
            }
            if (installer == "com.android.vending") {
                fromPlayStore = true
            } else {
                // Any other installer, including null, is also posted as a non-fatal exception.
                crashlyticsWrapper.postException(RuntimeException("Not Google Play"))
                fromPlayStore = false
            }
        } catch (e: Exception) {
            crashlyticsWrapper.postException(e)
        }

        analytics.trackAppSource(status, fromPlayStore)
    }

    suspend fun getFingerprintStatus(fingerprint: Result<String?>): FingerprintStatus {
        val exception = fingerprint.exceptionOrNull()
        if (exception != null) {
            withContext(Dispatchers.Main) {
                crashlyticsWrapper.postException(exception)
            }
            return FingerprintStatus.Exception
        } else {
            val appSignature = fingerprint.getOrNull()
            if (appSignature == null) return FingerprintStatus.Null

            // Only an exact key match counts, so the same fingerprint in lowercase or with colons
            // grades as Invalid.
            val valid = appSignature in sourceNamesByFingerprint

            return if (valid) FingerprintStatus.Valid else FingerprintStatus.Invalid
        }
    }

    companion object

    /**
     * Injecting this binding constructs AppSourceMonitor, and its init block starts the check.
     */
    class SourceMonitorBinding @Inject constructor(appSourceMonitor: AppSourceMonitor) : InitializableModule()
}
