/*
 * Groups two optional Positioning rules, one under the JSON key "event" and one under "session".
 */
package com.obnenor.gandalf.model

import com.google.gson.annotations.SerializedName

class SessionPositioning {
    @SerializedName("event") var event: Positioning? = null
    @SerializedName("session") var session: Positioning? = null
}
