/*
 * Attaches device, install, session and user details to the crash reporter as custom keys so that
 * crash reports carry context. The constructor starts several coroutines in the app scope. Two of
 * them follow preference flows for the client id and the session count. Others write one-off keys
 * on the Default dispatcher and run a SystemInfoUpdater on IO with this manager. Public setters
 * let other code add signature, attribution and last-ad keys later, and every setter except
 * setAppSignature wraps its writes in runCatching.
 */
package app.analytics2

import android.app.Application
import android.os.Build
import app.analytics.CrashReporter
import app.file.DevicePerformance
import app.prefs.GamePrefs
import app.prefs.asFlow
import appscope.AppScope
import com.adjust.sdk.AdjustAttribution
import com.obnenor.advertizer.common.AppAdFormat
import com.obnenor.advertizer.common.AppAdInfo
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import moduleinit.InitializableModule
import java.util.Date
import java.util.Locale
import tile.master.connect.matching.game.R

@Singleton
class CrashlyticsReportManager @Inject constructor(
    generalPrefs: GamePrefs,
    internal val app: Application,
    internal val crashlyticsWrapper: CrashReporter,
    private val appScope: AppScope,
    private val performance: DevicePerformance
) {

    init {
        // distinctUntilChanged means the identifier is written only when the client id actually
        // changes, not each time the same value is emitted again.
        generalPrefs.clientId.asFlow()
            .distinctUntilChanged()
            .onEach { clientId ->
                runCatching {
                    crashlyticsWrapper.setUserIdentifier(clientId)
                }
            }.launchIn(appScope)

        appScope.launch(Dispatchers.Default) {
            // All these keys share one runCatching, so an exception on any write skips the keys
            // after it in this block.
            runCatching {
                crashlyticsWrapper.setCustomKey("density", app.getString(R.string.density_name))
                crashlyticsWrapper.setCustomKey(
                    "densityFactor", app.resources.displayMetrics.density
                )
                crashlyticsWrapper.setCustomKey(
                    "country",
                    Locale.getDefault().country
                )
                crashlyticsWrapper.setCustomKey(
                    "tablet",
                    app.resources.getBoolean(R.bool.isTabletMeta)
                )

                val spec = performance.deviceSpecification

                val performanceClass = performance.performanceClass

                crashlyticsWrapper.setCustomKey("Perf: Memory class", spec.memoryClass)
                // Nullable spec fields are replaced with 0, 0f or the literal text "null" so that
                // every key gets a non-null value.
                crashlyticsWrapper.setCustomKey("Perf: Cpu frequency", spec.maxCpuFrequency ?: 0)
                crashlyticsWrapper.setCustomKey("Perf: RAM", spec.ramGb ?: 0f)
                crashlyticsWrapper.setCustomKey("Perf: SOC", spec.soc ?: "null")
                crashlyticsWrapper.setCustomKey("Perf: Cpu count", spec.cpuCount)
                crashlyticsWrapper.setCustomKey("Perf: Performance class", performanceClass.name.lowercase())
            }
        }

        // Written on each distinct session count, with the session key stamped by the current
        // Date's toString.
        generalPrefs.sessionsCount.asFlow()
            .distinctUntilChanged()
            .onEach { sessionsCount ->
                runCatching {
                    crashlyticsWrapper.setCustomKey("SessionsCount", sessionsCount)
                    // Each count writes its own key, so a count of 3 writes "Session - 3" holding
                    // the time that value was seen.
                    crashlyticsWrapper.setCustomKey("Session - $sessionsCount", Date().toString())
                }
            }.launchIn(appScope)

        appScope.launch(Dispatchers.Default) {
            runCatching {
                // On API level R and above, the three install source fields are also recorded
                // separately, with "unknown" standing in for null.
                val installer = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    val packageSource = app.packageManager
                        .getInstallSourceInfo(app.packageName)
                    crashlyticsWrapper.setCustomKey(
                        "initiatingInstaller", packageSource.initiatingPackageName ?: "unknown"
                    )
                    crashlyticsWrapper.setCustomKey(
                        "originatingInstaller", packageSource.originatingPackageName ?: "unknown"
                    )
                    crashlyticsWrapper.setCustomKey(
                        "installingInstaller", packageSource.installingPackageName ?: "unknown"
                    )

                    // The "installer" key is read through getInstallerPackageName on every API
                    // level, so it has the same meaning with or without the extra install source
                    // keys.
                    app.packageManager.getInstallerPackageName(app.packageName) ?: "unknown"
                } else {
                    @Suppress("DEPRECATION")
                    app.packageManager.getInstallerPackageName(app.packageName) ?: "unknown"
                }

                crashlyticsWrapper.setCustomKey("installer", installer)
            }
        }

        // SystemInfoUpdater is built with this manager and invoked with the scope of the launched
        // coroutine.
        appScope.launch(Dispatchers.IO) { SystemInfoUpdater(this@CrashlyticsReportManager)(this) }
    }

    /**
     * Unlike the other setters, this writes on the caller's thread and is not wrapped in
     * runCatching.
     */
    fun setAppSignature(signature: String) {
        crashlyticsWrapper.setCustomKey("signature", signature)
    }

    /**
     * Writes six attribution fields under keys prefixed "attribution."; it is only called from
     * setAdjustAttribution, inside its runCatching.
     */
    private fun AdjustAttribution.setToCrashlytics() {
        crashlyticsWrapper.setCustomKey("attribution.network", network)
        crashlyticsWrapper.setCustomKey("attribution.campaign", campaign)
        crashlyticsWrapper.setCustomKey("attribution.adgroup", adgroup)
        crashlyticsWrapper.setCustomKey("attribution.creative", creative)
        crashlyticsWrapper.setCustomKey(
            "attribution.fbInstallReferrer",
            fbInstallReferrer
        )
        crashlyticsWrapper.setCustomKey("attribution.trackerName", trackerName)
    }

    fun setAdjustAttribution(attribution: AdjustAttribution?) {
        // A null attribution is ignored, and no key is written.
        attribution ?: return

        appScope.launch(Dispatchers.Default) {
            runCatching {
                attribution.setToCrashlytics()
            }
        }
    }

    fun setLastAdImpression(adInfo: AppAdInfo) {
        appScope.launch(Dispatchers.IO) {
            val adType = when (adInfo.adFormat) {
                // Banner impressions return from the coroutine without writing, so "Last Ad" only
                // reflects interstitial and rewarded ads; a rewarded ad, for example, is stored as
                // "[RV]" followed by adInfo's toString.
                AppAdFormat.BANNER -> return@launch
                AppAdFormat.INTERSTITIAL -> "Inter"
                AppAdFormat.REWARDED -> "RV"
            }

            runCatching {
                crashlyticsWrapper.setCustomKey("Last Ad", "[$adType]$adInfo")
            }
        }
    }

    /**
     * Injecting this provider constructs the singleton manager, and its init block starts every
     * key writer above.
     */
    class CrashlyticsReportManagerProvider @Inject constructor(
        crashlyticsKeysManager: CrashlyticsReportManager
    ) : InitializableModule()
}
