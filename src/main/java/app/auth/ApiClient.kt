/*
 * Wraps the backend's token, campaign, purchase and saved-state endpoints as RxJava streams. One
 * Retrofit instance, built on first use, is shared by four lazily created endpoint interfaces.
 * Every request also passes the environment URL that storage holds at the time of the call. Each
 * auth token is passed either with the bearer prefix or as given.
 */
package app.auth

import ads.campaign.UserConfig
import com.talvotix.sdk.core.storage.GeneralStorage
import com.talvotix.sdk.model.CampaignsContext
import com.talvotix.sdk.model.config.MediaSource
import com.talvotix.sdk.network.model.PrinovioResponse
import com.talvotix.sdk.network.model.JSONRPCPayload
import com.talvotix.sdk.network.model.RestoreStateResponse
import com.talvotix.sdk.network.model.StoreResponse
import com.talvotix.sdk.network.model.TokenResponse
import com.talvotix.sdk.network.model.VerifyPurchaseResponse
import com.talvotix.sdk.utils.JsonUtils
import io.reactivex.Observable
import io.reactivex.Single
import okhttp3.OkHttpClient
import purchase.sync.PurchaseRecord
import purchaseapi.CampaignApi
import purchaseapi.StateApi
import purchaseapi.StoreApi
import purchaseapi.TokenApi
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

@Suppress("EXPERIMENTAL_API_USAGE")
class ApiClient(
    private val httpClient: OkHttpClient,
    private val storage: GeneralStorage
) {
    companion object {
        /**
         * Prefixes the token with the JWT scheme, so "abc" becomes "JWT abc".
         */
        @JvmStatic
        private fun bearerHeader(token: String) = "JWT $token"
    }

    /**
     * Read again on every call, so a change of environment in storage reaches the per-request URL
     * even after Retrofit has been built.
     */
    private val baseUrl: String
        get() = storage.environment.url

    /**
     * Its base URL is taken only once, when the first endpoint is created, and later environment
     * changes do not alter it.
     */
    private val retrofitLazy = lazy {
        Retrofit.Builder()
            .baseUrl(storage.environment.url)
            .client(httpClient)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(JsonUtils.instance.gson))
            .build()
    }
    /**
     * Each endpoint interface is created on its first request and then reused.
     */
    private val tokenApi = lazy { retrofitLazy.value.create(TokenApi::class.java) }
    private val campaignApi = lazy { retrofitLazy.value.create(CampaignApi::class.java) }
    private val purchaseApi = lazy { retrofitLazy.value.create(StoreApi::class.java) }
    private val stateApi = lazy { retrofitLazy.value.create(StateApi::class.java) }

    /**
     * Has no retry, unlike the campaign and new-token requests.
     */
    fun reissueToken(authToken: String): Observable<TokenResponse> {
        return tokenApi.value.reissueToken(baseUrl, bearerHeader(authToken), tokenReissueRequestPayload())
    }

    @Suppress("UNCHECKED_CAST")
    fun requestCampaigns(
        authToken: String,
        campaignTypes: Set<String>,
        mediaSource: MediaSource
    ): Observable<CampaignsContext> {
        // retry(3) resubscribes after up to three errors, so there are at most four attempts
        // before the error reaches the caller. Only the context part of the response is emitted.
        return campaignApi.value
            .getCampaignsContext(
                baseUrl,
                bearerHeader(authToken),
                contextRequestPayload(disabledCampaignTypes = campaignTypes, source = mediaSource)
            )
            .retry(3)
            .map { it.context }
    }

    fun requestToken(
        config: UserConfig,
        androidUserId: String?,
        externalAuthToken: Pair<String, String>?
    ): Observable<TokenResponse> {
        // Adjust and advertising ids come from storage at call time. Failures are retried up to
        // three times.
        return tokenApi.value.getToken(
            baseUrl,
            tokenRequestPayload(
                config,
                storage.adjustId,
                storage.advertisingId,
                androidUserId,
                externalAuthToken
            )
        ).retry(3)
    }


    /**
     * The weight goes into the payload as its progress value.
     */
    fun restoreState(authToken: String, weight:Int?) : Single<PrinovioResponse<RestoreStateResponse>> {
        return stateApi.value.getState(baseUrl,
            bearerHeader(authToken),
            restoreStatePayload(progress = weight)
            )
    }

    fun saveState(authToken: String,state:String,weight:Int?) : Single<PrinovioResponse<RestoreStateResponse>> {
        return stateApi.value.saveState(baseUrl,
            bearerHeader(authToken),
            saveStatePayload(state = state, progress = weight)
        )
    }

    /**
     * The token is handed on unchanged, with no JWT prefix.
     */
    fun store(authToken: String, payload: JSONRPCPayload): Observable<StoreResponse> {
        return purchaseApi.value.store(baseUrl, authToken, payload)
    }

    /**
     * The purchase record is turned into a request payload before sending.
     */
    fun validatePurchase(authToken: String, purchase: PurchaseRecord): Observable<VerifyPurchaseResponse> {
        return purchaseApi.value.validatePurchase(baseUrl, authToken, purchaseRequestPayload(purchase))
    }
}
