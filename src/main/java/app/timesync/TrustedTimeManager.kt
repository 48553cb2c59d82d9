/*
 * Keeps a trust verdict for the device clock in a state flow. At start and on each event from
 * TimeChangeFlow, check reads the remote time-sync config, fetches a server time on the IO
 * dispatcher, and compares it with the local clock. A verdict from a successful comparison is
 * written to the data store together with the delta. When the fetch yields null, the stored
 * verdict is reused, and a missing, disabled or invalid config counts as trusted.
 */
package app.timesync

import dagger.hilt.android.qualifiers.ApplicationContext
import android.content.Context
import androidx.datastore.core.DataStore
import app.progress.TimeCheckState
import app.remoteconfig.RemoteConfig
import app.remoteconfig.RemoteConfigKey
import appscope.AppScope
import com.jalralix.threetiles.debug.DebugPreferences
import com.jalralix.threetiles.utils.time.TimeSyncConfig
import java.text.SimpleDateFormat
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.withContext
import moduleinit.InitializableModule
import okhttp3.OkHttpClient
import timber.log.Timber

/**
 * Tells whether the device clock can be trusted: it is compared with the Date header of the
 * configured server at start and after every manual clock change. When the server can't be
 * reached, the last stored result stands.
 */
@Singleton
class TrustedTimeManager @Inject constructor(
    @ApplicationContext val context: Context,
    val client: OkHttpClient,
    private val dataStore: DataStore<TimeCheckState>,
    private val remoteConfig: RemoteConfig,
    private val debugPreferences: DebugPreferences,
    appScope: AppScope,
) {
    val timber: Timber.Tree
        get() = Timber.tag("TrustedTime")

    /**
     * The HTTP Date header format, e.g. "Tue, 15 Dec 2026 20:00:00 GMT".
     */
    val dateFormat = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US)

    private val mutableStatus = MutableStateFlow<TimeTrustState?>(null)

    /**
     * Null until the first check has finished.
     */
    val status: StateFlow<TimeTrustState?> = mutableStatus

    init {
        // onStart emits one Unit so that a check runs immediately, before any time change. Each
        // later event runs a fresh check, and its result replaces the status.
        TimeChangeFlow(this).observeTimeChanges()
            .onStart { emit(Unit) }
            .onEach { mutableStatus.value = check() }
            .launchIn(appScope)
    }

    /**
     * Suspends until the first check has finished.
     */
    suspend fun isTimeTrustedSync(): Boolean = status.filterNotNull().first().isTimeTrusted

    private suspend fun check(): TimeTrustState {
        val config = remoteConfig.getCustomObject(RemoteConfigKey.TimeSyncConfig, TimeSyncConfig::class.java)
        // A missing, disabled or invalid config, or the debug switch being off, returns trusted
        // without any request, and nothing is stored in that case.
        if (config == null || !config.isEnabled || !config.isValid() || !debugPreferences.isTimeSyncEnabled.get()) {
            return TimeTrustState(isTimeTrusted = true)
        }
        val serverTime = withContext(Dispatchers.IO) { ServerTimeRequest(config.serverUrl, this@TrustedTimeManager).fetch() }
        // A null server time means no time was obtained. The last stored verdict is read back
        // without being rewritten.
        if (serverTime == null) {
            return TimeTrustState(isTimeTrusted = dataStore.data.first().isTimeTrusted)
        }
        // A positive delta means the local clock is ahead. For example, a local clock 10 000 ms
        // ahead with allowedDiff 5 000 gives abs(10 000) > 5 000, so the clock is untrusted; a
        // delta exactly equal to the bound is still trusted.
        val delta = System.currentTimeMillis() - serverTime
        val trusted = abs(delta) <= config.allowedDiff
        timber.d("Local time differs by $delta ms, trusted=$trusted")
        // The delta and the verdict are saved together, so a later failed fetch can fall back to
        // this verdict.
        dataStore.updateData {
            TimeCheckState.newBuilder(it).setCheckedLocalTimeDelta(delta).setIsTimeTrusted(trusted).build()
        }
        return TimeTrustState(isTimeTrusted = trusted)
    }

    data class TimeTrustState(val isTimeTrusted: Boolean)

    /**
     * Injecting this binding creates the manager, and its init starts the checks.
     */
    class Binding @Inject constructor(trustedTimeManager: TrustedTimeManager) : InitializableModule()
}
