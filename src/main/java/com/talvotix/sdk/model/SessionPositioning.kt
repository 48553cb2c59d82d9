/*
 * Pairs optional session and event positionings, each null when absent from the JSON.
 */
package com.talvotix.sdk.model

import com.google.gson.annotations.SerializedName

class SessionPositioning {
    @SerializedName("session") var session: Positioning? = null
    @SerializedName("event") var event: Positioning? = null
}
