/*
 * Retrofit declaration of the JSON-RPC call that fetches the campaigns context.
 */
package purchaseapi

import com.talvotix.sdk.network.model.ContextResponse
import com.talvotix.sdk.network.model.JSONRPCPayload

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

interface CampaignApi {

    /**
     * The full endpoint comes from url on each call.
     */
    @POST
    fun getCampaignsContext(
        @Url url: String,
        @Header("Authorization") authToken: String,
        @Body payload: JSONRPCPayload
    ): Observable<ContextResponse>
}
