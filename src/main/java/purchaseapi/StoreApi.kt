/*
 * Declares two Retrofit POST calls whose URL is given per call. Each sends a JSON-RPC payload as
 * the body and the auth token in the Authorization header, and emits the parsed response as an
 * RxJava Observable.
 */
package purchaseapi

import com.talvotix.sdk.network.model.JSONRPCPayload
import com.talvotix.sdk.network.model.StoreResponse
import com.talvotix.sdk.network.model.VerifyPurchaseResponse

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

interface StoreApi {

    @POST
    fun store(@Url url: String, @Header("Authorization") authToken: String, @Body payload: JSONRPCPayload): Observable<StoreResponse>

    @POST
    fun validatePurchase(
        @Url url: String,
        @Header("Authorization") authToken: String,
        @Body payload: JSONRPCPayload
    ): Observable<VerifyPurchaseResponse>
}
