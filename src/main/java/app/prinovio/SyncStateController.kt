/*
 * Syncs a user's app state with a remote service through PrinovioClient. For a save, the local
 * client-state file and the general and counters preference files are packed into a StateSnapshot,
 * turned into JSON, gzip-compressed and Base64-encoded before upload. A restore runs the reverse
 * path, writing each non-empty part back to disk and reloading the prefs. A client-id change in a
 * new auth token starts a restore and sets a restore-in-progress flag in local prefs, which blocks
 * saves until a restore succeeds. Each operation keeps at most one pending job and callback, and
 * results arrive on the main thread.
 */
package app.prinovio

import android.os.Handler
import android.os.Looper
import android.util.Base64
import ads.campaign.ImpressionTracker
import analytics.sync.AnalyticsManager
import app.auth.AuthTokenManager
import app.campaign.saveDataToFile
import app.jwt.JwtDecoder
import com.talvotix.sdk.core.storage.CounterStorage
import com.talvotix.sdk.core.storage.GeneralStorage
import com.talvotix.sdk.core.storage.LocalPrefsStorage
import com.talvotix.sdk.network.jwt.DecodeException
import com.talvotix.sdk.state.model.SyncStateException
import com.talvotix.sdk.utils.ClientIdHolder
import com.talvotix.sdk.utils.JsonUtils
import com.talvotix.sdk.utils.Logger2
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.concurrent.TimeUnit
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import kotlin.jvm.internal.Ref
import kotlin.math.min
import kotlin.math.pow
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy
import state.RestoredStateEvent
import app.state.StateSnapshot

class SyncStateController(
    private val localStateFilePathProvider: (() -> String?)?,
    private val prinovioManager: PrinovioClient,
    private val authManager: AuthTokenManager,
    private val clientProvider: ClientIdHolder,
    private val analyticsTracker: AnalyticsManager,
    private val campaignsTracker: ImpressionTracker,
    private val generalPrefs: GeneralStorage,
    private val counterPrefs: CounterStorage,
    private val localPrefs: LocalPrefsStorage,
) {
    /**
     * Holds the callback of the save in flight, so that a newer save can fail it with "Canceled by
     * other request." It is set back to null once the job ends.
     */
    private var saveCallback: ((Result<Boolean>) -> Unit)? = null
    private var restoreCallback: ((Result<Boolean>) -> Unit)? = null

    /**
     * Disposing this stops the old subscriber from running, so a superseded job cannot also
     * deliver a result.
     */
    private var saveJob: io.reactivex.disposables.Disposable? = null
    private var restoreJob: io.reactivex.disposables.Disposable? = null

    /**
     * A PublishSubject replays nothing, so only observers subscribed before a restore finishes see
     * its event.
     */
    private val stateRestoredSubject: io.reactivex.subjects.PublishSubject<RestoredStateEvent> = io.reactivex.subjects.PublishSubject.create()

    init {
        // The enabled flag is checked on every token rather than once, so turning sync on or off
        // takes effect without subscribing again.
        authManager.observeAuthTokenChanged().subscribeBy(onNext = { token ->
            if (isSyncStateEnabled()) {
                handleAuthToken(token)
            }
        })
    }

    fun isSyncStateEnabled(): Boolean = localPrefs.isSyncStateEnabled

    fun observeRestoredStateEvent(): io.reactivex.Observable<RestoredStateEvent> = stateRestoredSubject

    /**
     * The forced token update is expected to come back through observeAuthTokenChanged, where
     * handleAuthToken can start a restore.
     */
    fun authorizeUser(provider: String, token: String) {
        localPrefs.updateExternalAuthToken(provider, token)
        authManager.resetTokenAndForceUpdate()
    }

    /**
     * forceSync skips both the enabled check and the in-progress check. The retry loop needs this
     * because the in-progress flag stays true while it retries.
     */
    fun restoreState(weight: Int?, forceSync: Boolean = false, callback: (Result<Boolean>) -> Unit) {
        val isSyncEnabled = isSyncStateEnabled()
        if (!isSyncEnabled && !forceSync) {
            Logger2.logError("Can't restore state. Synchronization disabled.")
            callback(Result.failure(SyncStateException("Sync state disabled.")))
            return
        }

        if (localPrefs.isRestoreInProgress && !forceSync) {
            Logger2.logError("User restore in progress.")
            callback(Result.failure(SyncStateException("User restore in progress.")))
            return
        }

        restoreJob?.dispose()
        restoreCallback?.invoke(Result.failure(SyncStateException("Canceled by other request.")))
        restoreCallback = callback

        val job = prinovioManager.getState(weight)
            .map { data ->
                val json: String = decodeFromBase64AndDecompress(data)
                val obj = JsonUtils.fromJson(json, StateSnapshot::class.java)
                // JSON that parses to null becomes an empty snapshot, so the call reports
                // success(false) instead of an error.
                obj ?: StateSnapshot()
            }
            .doOnSuccess { snapshot ->
                applyApplicationState(snapshot)
            }
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())

        restoreJob = job.subscribe({ result ->
            localPrefs.isRestoreInProgress = false
            // Only the client state counts, so a snapshot that carries nothing but prefs reports
            // false and emits no event.
            val hasState = result.clientState.isNullOrEmpty().not()
            if (hasState) {
                stateRestoredSubject.onNext(RestoredStateEvent(weight))
            }
            callback(Result.success(hasState))
            restoreCallback = null
        }, { throwable ->
            Logger2.logError("Failed to perform restore state", throwable)
            // Every error, including Base64, gzip or file-write failures inside the chain, is
            // reported as "Network error."
            callback(Result.failure(SyncStateException("Network error.", throwable)))
            restoreCallback = null
        })
    }

    fun saveState(weight: Int?, callback: (Result<Boolean>) -> Unit) {
        val isSyncEnabled = isSyncStateEnabled()
        if (!isSyncEnabled) {
            Logger2.logError("Can't save state. Synchronization disabled.")
            callback(Result.failure(SyncStateException("Sync state disabled.")))
            return
        }

        val restoreInProgress = localPrefs.isRestoreInProgress
        if (restoreInProgress) {
            Logger2.logError("Can't save state until user not restored.")
            callback(Result.failure(SyncStateException("Can't save state until user was not restored.")))
            return
        }

        saveJob?.dispose()
        saveCallback?.invoke(Result.failure(SyncStateException("Canceled by other request.")))
        saveCallback = callback

        // Because of subscribeOn below, the files are read on the io scheduler, not on the
        // caller's thread.
        val job = Single.fromCallable {
            // Collects the local client state and the preference files into one snapshot.
            StateSnapshot(
                clientState = localStateFilePathProvider?.invoke()?.let { File(it) }?.takeIf { it.exists() }?.readText(),
                generalPrefs = generalPrefs.getPreferencesFile()?.takeIf { it.exists() }?.readText(),
                countersPrefs = counterPrefs.getPreferencesFile()?.takeIf { it.exists() }?.readText(),
            )
        }
            .map {
                // The snapshot becomes JSON first; only the compressed, Base64-encoded text is
                // passed to the upload.
                val json = JsonUtils.toJson(it)
                compressAndEncodeToBase64(json)
            }
            .flatMap { data ->
                prinovioManager.saveState(data, weight).retryWithDelay(3, 3000)
            }
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())

        saveJob = job.subscribe({
            callback(Result.success(true))
            saveCallback = null
        }, { throwable ->
            Logger2.logError("Failed to perform saving state", throwable)
            callback(Result.failure(SyncStateException("Network error.", throwable)))
            saveCallback = null
        })
    }

    fun setup() {
        Logger2.log("State controller setup()")
        // An empty token triggers a fetch. The new token then reaches handleAuthToken through the
        // init subscription.
        if (authManager.currentToken.isEmpty()) {
            authManager.fetchAuthorizationToken()
        }
        // A restore left unfinished, for example one still running when the app stopped, is picked
        // up again here.
        if (localPrefs.isRestoreInProgress) {
            attemptRestoreState(Ref.IntRef(), Handler(Looper.getMainLooper()))
        }
    }

    /**
     * The IntRef carries the failure count across the delayed retries. After the first failure
     * element is 1, so the delay is 2 seconds; later delays are 4, 8, 16 and 32 seconds, then 64
     * seconds from the sixth failure on. Retries continue until a result succeeds, and a "Canceled
     * by other request." failure also schedules another one.
     */
    private fun attemptRestoreState(attemptCounter: Ref.IntRef, handler: Handler) {
        restoreState(null, true) { result ->
            if (result.isSuccess) {
                return@restoreState
            }
            attemptCounter.element++
            // Exponential backoff, capped at 2^6 seconds.
            val delayMillis = TimeUnit.SECONDS.toMillis((2.0.pow(min(6, attemptCounter.element))).toLong())
            handler.postDelayed({
                attemptRestoreState(attemptCounter, handler)
            }, delayMillis)
        }
    }

    private fun handleAuthToken(accessToken: String) {
        // A token that cannot be decoded, or that has no issuer client id, is logged or ignored
        // and changes nothing.
        val payload = try {
            JwtDecoder.decodePayload(accessToken)
        } catch (e: DecodeException) {
            Logger2.logError("Can't decode jwt.", e)
            null
        }
        val tokenClientId = payload?.issuer?.clientId
        if (payload == null || tokenClientId == null) {
            return
        }

        val commonClientId = payload.issuer.commonClientId
        // The common client id takes priority. For example, with current id "A", token client "B"
        // and common id "A", updatedId is "A", so no restore happens. With no common id, updatedId
        // is "B" and a restore starts.
        val updatedId = commonClientId ?: tokenClientId
        val shouldRestore = updatedId != clientProvider.clientId
        Logger2.log("handleAuthToken shouldRestore=$shouldRestore. CurrentClientId=${clientProvider.clientId} | TokenClientId=${tokenClientId} | CommonClientId=${commonClientId}")
        if (shouldRestore) {
            clientProvider.updateClient(updatedId)
            // The flag is set before the restore begins so that any saveState call in between is
            // refused.
            localPrefs.isRestoreInProgress = true

            analyticsTracker.reset()
            campaignsTracker.updateRelatedCounters()

            attemptRestoreState(Ref.IntRef(), Handler(Looper.getMainLooper()))
        }
    }

    /**
     * This runs in doOnSuccess on the io scheduler, before the result is moved to the main thread.
     * A null or empty field leaves the matching existing file untouched.
     */
    private fun applyApplicationState(snapshot: StateSnapshot) {
        val clientState = snapshot.clientState

        if (!clientState.isNullOrEmpty()) {
            val path = localStateFilePathProvider?.invoke()
            if (path != null) {
                saveDataToFile(File(path), clientState)
            } else {
                Logger2.logError("Failed to apply client state: file path hasn't been specified.")
            }
        }

        val generalPrefsText = snapshot.generalPrefs
        if (!generalPrefsText.isNullOrEmpty()) {
            val file: File? = generalPrefs.getPreferencesFile()
            if (file != null) {
                saveDataToFile(file, generalPrefsText)
                // The reload makes the in-memory prefs match the file that was just replaced.
                generalPrefs.reloadPrefs()
            } else {
                Logger2.logError("Failed to apply general prefs: file was not found.")
            }
        }

        val countersPrefsText = snapshot.countersPrefs
        if (!countersPrefsText.isNullOrEmpty()) {
            val file: File? = counterPrefs.getPreferencesFile()
            if (file != null) {
                saveDataToFile(file, countersPrefsText)
                counterPrefs.reloadPrefs()
            } else {
                Logger2.logError("Failed to apply counters prefs: file was not found.")
            }
        }
    }

    private fun compressAndEncodeToBase64(data: String): String {
        val byteArrayOutputStream = ByteArrayOutputStream()
        // The writer and the gzip stream are closed before toByteArray, so the gzip trailer has
        // been flushed into the buffer.
        GZIPOutputStream(byteArrayOutputStream).use { gzipOutputStream ->
            gzipOutputStream.writer(Charsets.UTF_8).use { writer ->
                writer.write(data)
            }
        }
        // Base64.DEFAULT inserts line breaks into long output. decode with the same flag accepts
        // them.
        return Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT)
    }

    private fun decodeFromBase64AndDecompress(base64String: String): String {
        val compressedData = Base64.decode(base64String, Base64.DEFAULT)

        // An empty payload returns early, because GZIPInputStream reads a header in its
        // constructor and would fail on zero bytes.
        if (compressedData.isEmpty()) {
            return ""
        }

        val byteArrayInputStream = ByteArrayInputStream(compressedData)
        return GZIPInputStream(byteArrayInputStream).use { gzipInputStream ->
            gzipInputStream.reader(Charsets.UTF_8).use { reader ->
                reader.readText()
            }
        }
    }
}
