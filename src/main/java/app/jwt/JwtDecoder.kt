/*
 * Reads the claims of a JWT. The token is split on dots into three segments, and only the middle
 * one is Base64url-decoded to text. That text is then parsed by JsonUtils into a JwtPayload, so
 * the header and the signature are never read.
 */
package app.jwt

import android.util.Base64

import com.talvotix.sdk.network.jwt.DecodeException
import com.talvotix.sdk.utils.JsonUtils

import java.nio.charset.Charset

/**
 * Decodes a JWT token
 */
internal object JwtDecoder {

    /**
     * Decodes a JWT token and returns its payload
     * @param token is a JWT token
     * @return JwtPayload representation of the JWT token
     */
    fun decodePayload(token: String): JwtPayload? {
        // Trailing empty pieces are dropped, so "h.p." splits to ["h","p"], and the next step
        // restores the empty third part. A token "h.p" with no trailing dot stays at two parts and
        // throws.
        val parts = token.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val correctParts = if (parts.size == 2 && token.endsWith(".")) {
            arrayOf(parts[0], parts[1], "")
        } else {
            parts
        }

        if (correctParts.size != 3) {
            throw RuntimeException(
                String.format("The token was expected to have 3 parts, but got %s.", correctParts.size)
            )
        }

        return JsonUtils.instance.fromJson(
            jsonString = base64Decode(correctParts[1]),
            clazz = JwtPayload::class.java
        )
    }

    /**
     * Uses the URL-safe alphabet with no padding or line wrapping, and decodes bytes with the
     * platform default charset. Malformed input is rethrown as DecodeException.
     */
    private fun base64Decode(value: String): String {
        return try {
            String(
                Base64.decode(value, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP),
                Charset.defaultCharset()
            )
        } catch (e: IllegalArgumentException) {
            throw DecodeException("Received bytes didn't correspond to a valid Base64 encoded string.", e)
        }
    }
}
