/*
 * Splashscreen description from JSON; the customs key fills attributes, and reading an unset type
 * throws.
 */
package com.talvotix.sdk.model

import com.google.gson.annotations.SerializedName

class SplashscreenModel {
    @SerializedName("type")
    lateinit var type: String

    @SerializedName("customs")
    var attributes: Map<String, Any>? = null

    @SerializedName("context") var context: SplashscreenContext? = null
}
