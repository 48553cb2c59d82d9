/*
 * Queues events of one type in memory, mirrors them to a RetryStore and uploads them in batches
 * through ApiClient with an auth token. Nothing is sent before start(). Events added by
 * handleEvents go out once the queue reaches the group size, or all at once when forced by start,
 * onBackground, forceSync or the SyncTimer firing. After each response the timer restarts. On
 * success the sent events are dropped and the next batch is tried; expired or revoked tokens
 * trigger an immediate retry.
 */
package analytics.sync

import android.annotation.SuppressLint
import android.content.Context
import android.os.CountDownTimer
import app.auth.ApiClient
import app.auth.AuthTokenManager
import app.auth.storeRequestPayload
import com.talvotix.sdk.analytics.events.EventModel
import com.talvotix.sdk.core.storage.LocalPrefsStorage
import com.talvotix.sdk.model.AnalyticsConfiguration
import com.talvotix.sdk.network.model.ErrorResponse
import com.talvotix.sdk.network.model.JSONRPCPayload
import com.talvotix.sdk.network.model.StoreResponse
import com.talvotix.sdk.network.model.expiredTokenError
import com.talvotix.sdk.network.model.revokedTokenError
import com.talvotix.sdk.utils.JsonUtils
import com.talvotix.sdk.utils.Logger2
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers.mainThread
import retrofit2.HttpException
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers.io

class EventUploader<T : EventModel>(
    internal val eventClass: Class<T>,
    private val context: Context,
    private val client: ApiClient,
    private val authManager: AuthTokenManager,
    private val eventType: EventType,
    private val localStorage: LocalPrefsStorage
) {
    private var syncTimer: CountDownTimer? = null
    private var analyticsConfig: AnalyticsConfiguration? = null
    /**
     * Stays false until the stored events are loaded, so persistEvents cannot write before earlier
     * events are back in pendingEvents.
     */
    internal val syncEnabled = AtomicBoolean()
    private val started = AtomicBoolean()
    /**
     * Prevents overlapping posts; it is set under the lock in uploadEvents and cleared in both
     * response callbacks.
     */
    private val uploadInProgress = AtomicBoolean()
    /**
     * Copy-on-write lets the io-thread persistence loop iterate while the main thread adds or
     * removes events.
     */
    internal val pendingEvents = CopyOnWriteArrayList<T>()
    internal val lazyStore: Lazy<RetryStore<T>> = lazy { RetryStore(context, eventType) }

    init {
        // Loads the previously stored events, then allows persisting new ones
        Single.fromCallable { lazyStore.value.getEvents(eventClass) }
            .subscribeOn(io())
            .observeOn(mainThread())
            .subscribeBy(onSuccess = { events ->
                pendingEvents.addAll(events)
                syncEnabled.set(true)
            })
    }

    /**
     * Tries an upload first, then replaces the timer using the configured interval or the type's
     * default. For example, 30 seconds gives a 30000 ms timer; TRANSACTION without a config gets
     * no timer at all.
     */
    private fun restartSyncTimer() {
        fetchTokenAndUpload()

        syncTimer?.cancel()
        syncTimer = null

        val syncInterval = analyticsConfig?.syncIntervalInSeconds ?: eventType.syncInterval

        syncInterval?.let {
            val interval = it * 1000L

            syncTimer = SyncTimer(interval, this)
            syncTimer?.start()
        }
    }

    fun forceSync() {
        fetchTokenAndUpload(true)
    }

    internal fun fetchTokenAndUpload(force: Boolean = false) {
        // Nothing is sent while a restore is running, before start(), or with an empty queue; the
        // token is fetched only after these checks pass.
        if (localStorage.isRestoreInProgress || !started.get() || pendingEvents.isEmpty()) return
        authManager.fetchAuthorizationToken { result ->
            if (result.isSuccess) {
                val token = result.getOrThrow()
                uploadEvents(token, force)
            } else {
                val e = result.exceptionOrNull()
                Logger2.instance.logError("Failed to fetch authorization token.", e)
            }
        }

    }

    @SuppressLint("CheckResult")
    private fun postEvents(token: String, events: List<T>, force: Boolean) {
        val request = storeRequestPayload(model = eventType.key, objects = events)
        client.store(authToken = token, payload = request)
            .subscribeOn(io())
            .observeOn(mainThread())
            .subscribe(
                {
                    Logger2.instance.log("postEvents() : Succeded modelType=$eventType count=${events.size}")
                    // The flag is cleared before onTrackSucceeded so that its follow-up upload is
                    // not blocked as still in progress.
                    uploadInProgress.set(false)
                    onTrackSucceeded(it, events)
                    restartTimer()
                },
                {
                    Logger2.instance.log("postEvents() : Failed modelType=$eventType count=${events.size}")
                    uploadInProgress.set(false)
                    onTrackFailed(request, token, it, force)
                    restartTimer()
                })
    }


    fun handleEvents(events: List<T>) {
        // persistEvents writes every pending event again, not only the new ones.
        pendingEvents.addAll(events)
        persistEvents()
        fetchTokenAndUpload()
    }

    fun onBackground() {
        syncTimer?.cancel()
        persistEvents()
        fetchTokenAndUpload(true)
    }

    fun onForeground() {
        syncTimer?.cancel()
        // Unlike restartSyncTimer, this reschedules the timer without trying an upload first.
        val syncInterval = analyticsConfig?.syncIntervalInSeconds ?: eventType.syncInterval

        syncInterval?.let {
            val interval = it * 1000L

            syncTimer = SyncTimer(interval, this)
            syncTimer?.start()
        }
    }

    fun reset() {
        pendingEvents.clear()
        lazyStore.value.reset()
    }

    private fun persistEvents() {

        if (!syncEnabled.get()) return
        Single.fromCallable {
            for (event in pendingEvents) {
                try {
                    lazyStore.value.store(event)
                } catch (e: Throwable) {
                    Logger2.instance.logError(
                        "Failed to store event. Event: ${event.modelName} data: ${
                            JsonUtils.instance.toJson(
                                event.getModel()
                            )
                        }", e
                    )
                }
            }
        }.subscribeOn(io()).observeOn(mainThread()).subscribe()

    }

    private fun onTrackSucceeded(response: StoreResponse, events: List<T>) {
        if (response.success) {
            // Removes the exact batch that was sent, so events queued during the request stay
            // pending. A response with success false keeps the whole batch for a later trigger.
            pendingEvents.removeAll(events)
            persistEvents()
            fetchTokenAndUpload()
        }
    }

    private fun onTrackFailed(
        data: JSONRPCPayload, token: String, it: Throwable, force: Boolean
    ) {
        // Only HTTP errors whose body parses as an expired or revoked token error are retried, at
        // once and with the same force flag. An expired token is marked for reissue, while a
        // revoked one is reset.
        if (it is HttpException) {
            val errorBody = it.response()?.errorBody()?.string()
            if (errorBody != null) {
                JsonUtils.instance.fromJson(errorBody, ErrorResponse::class.java)?.let {
                    if (it.expiredTokenError) {
                        authManager.shouldReissueToken(token)
                        fetchTokenAndUpload(force)
                        return
                    } else if (it.revokedTokenError) {
                        authManager.resetToken(token)
                        fetchTokenAndUpload(force)
                        return
                    }

                }
            }
            // Any other failure is only logged, and the batch stays queued until the next timer or
            // forced sync.
            Logger2.instance.logError(
                "Failed to store events. Error: $errorBody. Request payload: ${
                    JsonUtils.instance.toJson(
                        data
                    )
                }"
            )

        } else {
            Logger2.instance.logError("Failed to track events.", it)
        }

    }

    private fun uploadEvents(token: String, force: Boolean) {

        synchronized(this) {
            // The lock makes checking and setting uploadInProgress one step, so concurrent callers
            // cannot both start a post.
            if (pendingEvents.isEmpty() || uploadInProgress.get()) return
            if (force) {
                uploadInProgress.set(true)
                // Sends a snapshot, so events added while the request runs are left for the next
                // batch.
                postEvents(token, pendingEvents.toList(), force)
                return
            }

            // For example, IMPRESSION with no config has groupSize 10: 9 pending events wait for
            // the timer or a forced sync, while 10 are sent at once.
            val groupSize = analyticsConfig?.groupSize ?: eventType.groupSize
            if (pendingEvents.size >= groupSize) {
                uploadInProgress.set(true)
                postEvents(token, pendingEvents.toList(), force)
            }

        }
    }

    /**
     * Restarts the existing timer from its full interval; this does nothing when the type has no
     * timer.
     */
    internal fun restartTimer() {
        syncTimer?.let {
            it.cancel()
            it.start()
        }
    }

    fun start() {
        // Later calls are ignored; the first call immediately forces an upload of everything
        // queued.
        if (started.get()) return
        started.set(true)
        fetchTokenAndUpload(true)
    }

    fun resetAnalyticsConfig() {
        analyticsConfig = null
        restartSyncTimer()
    }

    fun setupAnalyticsConfig(config: AnalyticsConfiguration) {
        analyticsConfig = config
        restartSyncTimer()
    }

}
