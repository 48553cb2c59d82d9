/*
 * Keeps one AuthenticationToken as a JSON string under a single SharedPreferences key: save writes
 * it, load reads and parses it back, and clear removes it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.auth2

import android.content.Context
import android.content.SharedPreferences
import com.facebook.AuthenticationToken
import com.facebook.FacebookSdk
import org.json.JSONException
import org.json.JSONObject

internal class AuthTokenStore(private val sharedPreferences: SharedPreferences) {
  fun load(): AuthenticationToken? {
    // A missing key returns null, and a stored string that is not valid JSON also returns null
    // instead of throwing.
    if (!sharedPreferences.contains(cachedAuthenticationTokenKey)) return null
    return sharedPreferences.getString(cachedAuthenticationTokenKey, null)?.let { string ->
      try {
        AuthenticationToken(JSONObject(string))
      } catch (_: JSONException) {
        null
      }
    }
  }

  /**
   * Opens the private preferences file named CACHE_DIR from the SDK's application context.
   */
  constructor() : this(
    FacebookSdk.getApplicationContext()
      .getSharedPreferences(CACHE_DIR, Context.MODE_PRIVATE)
  )

  fun save(authenticationToken: AuthenticationToken) {
    // A JSONException while serializing the token is swallowed, so any earlier stored value stays
    // unchanged.
    try {
      sharedPreferences.edit()
        .putString(cachedAuthenticationTokenKey, authenticationToken.toJSONObject().toString())
        .apply()
    } catch (_: JSONException) {
    }
  }

  fun clear() {
    sharedPreferences.edit().remove(cachedAuthenticationTokenKey).apply()
  }

  companion object {
    const val CACHE_DIR = "com.facebook.AuthenticationTokenManager.SharedPreferences"
    private const val cachedAuthenticationTokenKey =
      "com.facebook.AuthenticationManager.CachedAuthenticationToken"
  }
}
