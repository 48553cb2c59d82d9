/*
 * Adds JSON-read trigger settings to Event; each limit stays null when its key is absent.
 */
package com.talvotix.sdk.model

import com.google.gson.annotations.SerializedName

class Trigger() : Event() {
    @SerializedName("is_showing") var showOnStart: Boolean = false
    /**
     * The daily, session and global limits are val, while the period limit and period are var and
     * can be changed after reading.
     */
    @SerializedName("activation_daily_limit") val activationDailyLimit: Int? = null
    @SerializedName("activation_period_limit") var activationPeriodLimit: Int? = null
    @SerializedName("activation_period") var activationPeriodInMinutes: Long? = null
    @SerializedName("activation_session_limit") val activationSessionLimit: Int? = null
    @SerializedName("activation_global_limit") val activationGlobalLimit: Int? = null
    @SerializedName("is_priority_launch") var isPriorityLaunch: Boolean? = false
}
