/*
 * Declares Retrofit POST calls that return tokens as RxJava Observables, with the full URL given
 * per call. getToken sends no Authorization header, while reissueToken sends the current token in
 * one.
 */
package purchaseapi

import com.talvotix.sdk.network.model.JSONRPCPayload
import com.talvotix.sdk.network.model.TokenResponse

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

interface TokenApi {

    @POST
    fun getToken(@Url url: String, @Body payload: JSONRPCPayload): Observable<TokenResponse>

    @POST
    fun reissueToken(@Url url: String, @Header("Authorization") authToken: String, @Body payload: JSONRPCPayload): Observable<TokenResponse>

}
