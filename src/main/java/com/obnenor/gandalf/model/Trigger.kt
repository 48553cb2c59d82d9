/*
 * Holds a trigger's activation settings, which Gson fills from snake_case JSON keys into this
 * Event subclass. Limits left nullable stay null when their key is absent.
 */
package com.obnenor.gandalf.model

import com.google.gson.annotations.SerializedName

class Trigger : Event() {
    @SerializedName("activation_period")
    var activationPeriodInMinutes: Long? = null
    @SerializedName("activation_period_limit")
    var activationPeriodLimit: Int? = null
    @SerializedName("activation_global_limit")
    var activationGlobalLimit: Int? = null
    @SerializedName("activation_session_limit")
    var activationSessionLimit: Int? = null
    @SerializedName("activation_daily_limit")
    var activationDailyLimit: Int? = null
    @SerializedName("is_showing")
    var showOnStart = false
    /**
     * Nullable but initialised to false, so only an explicit JSON null makes it null.
     */
    @SerializedName("is_priority_launch")
    var isPriorityLaunch: Boolean? = false
}
