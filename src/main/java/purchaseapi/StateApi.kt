/*
 * Retrofit declarations of the server game-state calls; each takes its full endpoint from url and
 * the token as the Authorization header.
 */
package purchaseapi

import com.talvotix.sdk.network.model.JSONRPCPayload
import com.talvotix.sdk.network.model.PrinovioResponse
import com.talvotix.sdk.network.model.RestoreStateResponse

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * The saved game state on the server: getState reads it, saveState replaces it.
 */
interface StateApi {

    /**
     * A Single gives exactly one response or one error per call.
     */
    @POST
    fun getState(
        @Url url: String,
        @Header("Authorization") authToken: String,
        @Body payload: JSONRPCPayload
    ): Single<PrinovioResponse<RestoreStateResponse>>

    /**
     * The reply has the same type as getState's.
     */
    @POST
    fun saveState(
        @Url url: String,
        @Header("Authorization") authToken: String,
        @Body payload: JSONRPCPayload
    ): Single<PrinovioResponse<RestoreStateResponse>>
}
