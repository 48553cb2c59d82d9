/*
 * Supplies the auth token to callers and fetches or reissues it when it is missing or marked
 * stale. fetchAuthorizationToken either answers at once from storage or queues the callback and
 * starts one request, while the LOADING state keeps later callers only queuing. Responses arrive
 * on the main thread, store the token, settle every queued callback and emit the token to
 * observers. A revoked or expired token leads to a fresh token request, and other errors fail the
 * queued callbacks.
 */
package app.auth

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import ads.campaign.UserConfig
import com.talvotix.sdk.core.storage.GeneralStorage
import com.talvotix.sdk.core.storage.LocalPrefsStorage
import com.talvotix.sdk.network.model.ErrorResponse
import com.talvotix.sdk.network.model.JSONRPCPayload
import com.talvotix.sdk.network.model.TokenResponse
import com.talvotix.sdk.network.model.expiredTokenError
import com.talvotix.sdk.network.model.revokedTokenError
import com.talvotix.sdk.utils.JsonUtils
import com.talvotix.sdk.utils.Logger2
import io.reactivex.Observable
import lifecycle.SessionCounter
import lifecycle.isEmpty
import io.reactivex.disposables.Disposable
import retrofit2.HttpException
import io.reactivex.subjects.PublishSubject
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.CopyOnWriteArrayList

class AuthTokenManager(
    private val context: Context,
    private val client: ApiClient,
    private val storage: GeneralStorage,
    private val localStorage: LocalPrefsStorage,
    val config: UserConfig,
    sessionCounter: SessionCounter
) {
    /**
     * LOADING means a token request is in flight, so fetchToken only queues callbacks until a
     * response or error returns the state to IDLE.
     */
    enum class TokenState {
        IDLE, LOADING
    }

    /**
     * Set only through shouldReissueToken. It is cleared on a received token or on a revoked or
     * expired error.
     */
    private var needsReissue = false
    @Volatile
    private var state: TokenState = TokenState.IDLE
    /**
     * Copy-on-write, so callbacks can be added while the list is being iterated during
     * notification.
     */
    private val pendingCallbacks: MutableList<(Result<String>) -> Unit> = CopyOnWriteArrayList()
    /**
     * Holds only new-token requests. Reissue subscriptions are not kept.
     */
    private var pendingRequest: Disposable? = null
    /**
     * A PublishSubject does not replay, so subscribers only see tokens received after they
     * subscribe.
     */
    private val tokenChanges = PublishSubject.create<String>()

    val currentToken: String
        get() = storage.authToken

    val isSyncStateEnabled: Boolean
        get() = localStorage.isSyncStateEnabled

    fun observeAuthTokenChanged(): Observable<String> = tokenChanges

    /**
     * A missing stored token makes the first fetch request a new one. For example, a stored
     * language "en" with config "de" stores "de" and drops the token.
     */
    init {
        if (sessionCounter.versionSpecificCounter.isEmpty) {
            resetToken()
        }
        if (storage.languageConfig.isEmpty() || storage.languageConfig != config.language) {
            storage.languageConfig = config.language
            resetToken()
        }
    }

    fun resetToken() {
        Logger2.instance.log("Reset Token")
        storage.removeAuthToken()
    }

    /**
     * Starts a new-token request directly, bypassing the LOADING check, and does not set the
     * state.
     */
    fun resetTokenAndForceUpdate() {
        resetToken()
        requestNewToken()
    }

    /**
     * Only the token currently stored can be marked stale. If "a" is passed while "b" is stored,
     * the flag is cleared and the next fetch returns "b".
     */
    fun shouldReissueToken(token: String) {
        val storageToken = storage.authToken
        needsReissue = token.isNotEmpty() && token == storageToken
    }

    /**
     * Returns true only when it actually removed the stored token. processError uses this to tell
     * whether the failing token was still current.
     */
    fun resetToken(token: String): Boolean {
        if (token == storage.authToken) {
            storage.removeAuthToken()
            return true
        }
        return false
    }

    fun fetchAuthorizationToken(callback: ((Result<String>) -> Unit)? = null) {
        val storageToken = storage.authToken
        if (needsReissue) {
            // Reissues only when there is a stored token to reissue. Otherwise it requests a new
            // one.
            fetchToken(callback, storageToken.isNotEmpty())
        } else if (storageToken.isNotEmpty()) {
            callback?.invoke(Result.success(storageToken))
        } else {
            fetchToken(callback, reissue = false)
        }
    }

    private fun fetchToken(callback: ((Result<String>) -> Unit)?, reissue: Boolean) {
        // Queued before the LOADING check, so a caller arriving mid-request gets that request's
        // result.
        callback?.let { pendingCallbacks.add(callback) }

        if (state == TokenState.LOADING) return

        state = TokenState.LOADING
        if (reissue) {
            val storageToken = storage.authToken
            // Errors pass checkExpired = true, so an expired token during reissue is dropped and
            // replaced.
            client.reissueToken(storageToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    ::processTokenResponse,
                    { processError(storageToken, it, tokenReissueRequestPayload(), true) }
                )
        } else {
            requestNewToken()
        }
    }

    private fun notifyFailure(error: Exception) = notifyPending(Result.failure(error))

    // Callbacks queued while these run, such as a retry, wait for the next result.
    private fun notifyPending(result: Result<String>) {
        val callbacks = pendingCallbacks.toList()
        // Removing the snapshot's entries rather than clearing the list keeps any callback added
        // after the copy.
        callbacks.forEach { pendingCallbacks.remove(it) }
        callbacks.forEach { it.invoke(result) }
    }

    @SuppressLint("CheckResult")
    private fun requestNewToken() {
        Logger2.instance.log("Request Token")
        // Disposing the earlier request means only the latest new-token response is processed.
        pendingRequest?.dispose()
        // The device id and external credentials are sent only when state sync is enabled.
        val deviceId = if (isSyncStateEnabled) {
            Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        } else null
        val externalToken = if (isSyncStateEnabled) localStorage.getExternalAuthCredentials() else null
        pendingRequest = client.requestToken(config, deviceId, externalToken)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::processTokenResponse) { error ->
                val storageToken = storage.authToken
                // Rebuilt only to appear in the failure message and never sent.
                val payload = tokenRequestPayload(
                    config,
                    storage.adjustId,
                    storage.advertisingId,
                    Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID),
                    localStorage.getExternalAuthCredentials()
                )
                processError(storageToken, error, payload, false)
            }
    }

    private fun processTokenResponse(result: TokenResponse) {
        // The state returns to IDLE before callbacks run, so a callback that fetches again can
        // start a new request. A null token fails every queued callback.
        state = TokenState.IDLE
        result.token?.let {
            needsReissue = false
            storage.authToken = it
            // Callbacks are settled before observers get the token.
            pendingCallbacks.forEach { callback -> callback.invoke(Result.success(it)) }
            pendingCallbacks.clear()
            tokenChanges.onNext(it)
        } ?: notifyFailure(IllegalStateException("Illegal state: result token is empty."))
    }

    // A revoked token (or an expired one on reissue) is dropped and a new one is requested.
    private fun processError(authToken: String, error: Throwable, payload: JSONRPCPayload, checkExpired: Boolean) {
        // Only HTTP errors carry a body. Network errors leave it null and end in the generic
        // failure with "Unknown error".
        val errorBody = (error as? HttpException)?.response()?.errorBody()?.string()
        val errorResponse = errorBody?.run { JsonUtils.instance.fromJson(errorBody, ErrorResponse::class.java) }
        // An expired token on a new-token request (checkExpired false) is reported as a failure
        // rather than replaced.
        if (errorResponse?.revokedTokenError == true ||
            checkExpired && errorResponse?.expiredTokenError == true
        ) {
            needsReissue = false
            // While a new token is requested, state stays LOADING, so new callers keep queuing for
            // it. A token already replaced elsewhere goes to the queued callbacks instead.
            if (resetToken(authToken) || storage.authToken.isEmpty()) {
                requestNewToken()
            } else {
                state = TokenState.IDLE
                notifyPending(Result.success(storage.authToken))
            }
        } else {
            // Any other error ends loading and fails every queued callback with the error body and
            // the JSON of the payload.
            state = TokenState.IDLE
            notifyFailure(
                Exception(
                    "Error: ${errorBody ?: "Unknown error"}. RequestBody: ${JsonUtils.instance.toJson(payload)}"
                )
            )
        }
    }
}
