/*
 * Runs authenticated state requests: withAuthToken fetches a token through the auth manager's
 * callback and passes it to the caller's request. It turns HTTP error bodies into
 * PrinovioErrorThrowable, and on an expired-token error it flags that token for reissue and
 * resubscribes once. getState and saveState build on it and reduce each response to its progress
 * string.
 */
package app.prinovio

import app.auth.ApiClient
import app.auth.AuthTokenManager
import com.talvotix.sdk.network.model.Error
import com.talvotix.sdk.network.model.ErrorResponse
import com.talvotix.sdk.network.model.PrinovioResponse
import com.talvotix.sdk.network.model.RestoreStateResponse
import com.talvotix.sdk.network.model.expiredToken
import com.talvotix.sdk.utils.JsonUtils
import com.talvotix.sdk.utils.Logger2
import com.talvotix.sdk.utils.SafeSingleEmitter
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException

class PrinovioClient(
    val authManager: AuthTokenManager,
    val networkClient: ApiClient,
) {

    /**
     * Fetches a token on the io scheduler, then runs block with it. Failures go through
     * PrinovioErrorMapper, and only an expired-token error triggers the single retry.
     */
    fun <RES> withAuthToken(block: (token: String) -> Single<PrinovioResponse<RES>>): Single<PrinovioResponse<RES>> {
        // The retry sits outside flatMap, so resubscribing reruns Single.create and asks the auth
        // manager for a token again, after doOnError has already flagged the old one.
        return Single
            .create<String> { emitter -> authManager.fetchAuthorizationToken(TokenResultCallback(SafeSingleEmitter(emitter))) }
            .subscribeOn(Schedulers.io())
            .flatMap { token: String ->

                block(token)
                    .onErrorResumeNext(PrinovioErrorMapper<RES>(this))
                    // An expired token is marked for reissue
                    .doOnError { if (it is PrinovioErrorThrowable && it.error?.expiredToken == true) {
                        this.authManager.shouldReissueToken(token)
                    } }
            }
            // The request is retried once, fetching a fresh token
            .retry(1) { it is PrinovioErrorThrowable && it.error?.expiredToken == true }
    }

    /**
     * Only an HttpException whose body parses to an ErrorResponse with an error yields a value;
     * any other throwable is logged and gives null, as does an HTTP error with no body.
     */
    private fun Throwable.toPrinovioErrorOrNull(): Error? {
        return if (this is HttpException) {
            val gson = JsonUtils.instance
            val errorResponseBody = this.response()?.errorBody()?.string()

            if (errorResponseBody != null) {
                val errorResponse = gson.fromJson(errorResponseBody, ErrorResponse::class.java)
                errorResponse?.error
            } else {
                null
            }
        } else {
            Logger2.instance.logError("Failed to perform request.", this)
            null
        }
    }

    /**
     * Every failure stays a failure: it becomes a PrinovioErrorThrowable when an Error could be
     * parsed, else it passes on unchanged, so only parsed errors reach the expired-token check.
     */
    private class PrinovioErrorMapper<RES>(val client: PrinovioClient) : (Throwable) -> SingleSource<out PrinovioResponse<RES>> {
        override fun invoke(it: Throwable): SingleSource<out PrinovioResponse<RES>> {
            // run puts the client in scope, since toPrinovioErrorOrNull is a private extension
            // declared inside PrinovioClient.
            val e = client.run { it.toPrinovioErrorOrNull() }
            return Single.error(if (e != null) PrinovioErrorThrowable(e) else it)
        }

    }

    fun getState(version: Int?): Single<String> {
        return withAuthToken { token ->
            networkClient
                .restoreState(token, version)
                .subscribeOn(Schedulers.io())
        }
        .map(RestoredProgressMapper.instance)
    }

    fun saveState(state: String, version: Int?): Single<String> {
        return withAuthToken { token ->
            networkClient
                .saveState(token, state, version)
                .subscribeOn(Schedulers.io())
        }
        .map(SavedProgressMapper.instance)
    }

    /**
     * Shared through its companion instance; a missing result or progress maps to an empty string,
     * so callers cannot tell it apart from an empty saved state.
     */
    private class SavedProgressMapper : (PrinovioResponse<RestoreStateResponse>) -> String {
        override fun invoke(it: PrinovioResponse<RestoreStateResponse>): String {
            return it.result?.progress ?: ""
        }

        companion object {
            val instance = SavedProgressMapper()
        }

    }

    private class RestoredProgressMapper : (PrinovioResponse<RestoreStateResponse>) -> String {
        override fun invoke(it: PrinovioResponse<RestoreStateResponse>): String {
            return it.result?.progress ?: ""
        }

        companion object {
            val instance = RestoredProgressMapper()
        }

    }

}
