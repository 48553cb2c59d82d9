/*
 * Gson target for a decoded JWT payload: "jti" and the nested "iss" object.
 */
package app.jwt

import com.google.gson.annotations.SerializedName

internal data class JwtPayload(
    @SerializedName("jti") val id: String?,
    @SerializedName("iss") val issuer: JwtIssuer,
)
