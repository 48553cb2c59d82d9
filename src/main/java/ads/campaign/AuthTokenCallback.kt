/*
 * Receives the auth token result for CampaignContextLoader, requests campaigns with that token,
 * the config's used default campaign types and the stored media source, and publishes the response
 * on the owner's loadSubject. It shares the owner's loadState and sets it back to IDLE on success
 * and on every failure that ends the load. An HTTP error whose body parses as an expired or
 * revoked token makes the auth manager reissue or reset that token, then starts a new token fetch
 * with a fresh callback.
 */
package ads.campaign

import com.talvotix.sdk.network.model.ErrorResponse
import com.talvotix.sdk.network.model.expiredTokenError
import com.talvotix.sdk.network.model.revokedTokenError
import com.talvotix.sdk.utils.JsonUtils
import com.talvotix.sdk.utils.Logger2
import io.reactivex.android.schedulers.AndroidSchedulers
import retrofit2.HttpException
import io.reactivex.schedulers.Schedulers

/**
 * Implements the function type so an instance can be passed straight to fetchAuthorizationToken;
 * each retry builds a new instance bound to the same owner.
 */
internal class AuthTokenCallback(
    private val owner: CampaignContextLoader
) : (Result<String>) -> Unit {

    override fun invoke(result: Result<String>) {
        if (result.isSuccess) {
            val token = result.getOrThrow()
            owner.client.requestCampaigns(
                token,
                owner.config.usedDefaultCampaignTypes,
                owner.localStorage.mediaSource
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    owner.loadState = CampaignContextLoader.LoadState.IDLE
                    // loadState is set to IDLE before emitting, so a subscriber that calls load()
                    // while handling this response is not ignored.
                    owner.loadSubject.onNext(response)
                }, { e ->
                    if (e is HttpException) {
                        // If there is no error body, error stays null, both token checks fail and
                        // the load ends in the IDLE branch.
                        val error = e.response()?.errorBody()?.let { responseBody ->
                            JsonUtils.instance.fromJson<ErrorResponse>(
                                responseBody.string(),
                                ErrorResponse::class.java
                            )
                        }
                        // Expired or revoked tokens are refreshed and the request is retried
                        if (error?.expiredTokenError == true) {
                            // In both retry branches loadState stays LOADING, so other load()
                            // calls are still ignored while the new token is fetched.
                            owner.authManager.shouldReissueToken(token)
                            owner.authManager.fetchAuthorizationToken(AuthTokenCallback(owner))
                        } else if (error?.revokedTokenError == true) {
                            owner.authManager.resetToken(token)
                            owner.authManager.fetchAuthorizationToken(AuthTokenCallback(owner))
                        } else {
                            owner.loadState = CampaignContextLoader.LoadState.IDLE
                        }
                    } else {
                        // Any failure that is not an HttpException ends the load without a retry.
                        Logger2.instance.logError("Failed to request context.", e)
                        owner.loadState = CampaignContextLoader.LoadState.IDLE
                    }
                })
        } else {
            // A failed token fetch ends the load without retry.
            Logger2.instance.logError(
                "Failed to fetch authorization token.",
                result.exceptionOrNull()
            )
            owner.loadState = CampaignContextLoader.LoadState.IDLE
        }
    }
}
