/*
 * Names a spot; reading name before anything sets it throws.
 */
package com.talvotix.sdk.model

import com.google.gson.annotations.SerializedName

class Spot {
    @SerializedName("name") lateinit var name: String
}
