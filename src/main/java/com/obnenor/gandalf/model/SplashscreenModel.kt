/*
 * Gson-mapped splash screen with a type, optional custom attributes and a timing context; reading
 * type or context before it is set throws.
 */
package com.obnenor.gandalf.model

import com.google.gson.annotations.SerializedName

class SplashscreenModel {
    @SerializedName("type") lateinit var type: String
    @SerializedName("customs") var attributes: Map<String, Any>? = null
    @SerializedName("context") lateinit var context: SplashscreenContext
}
