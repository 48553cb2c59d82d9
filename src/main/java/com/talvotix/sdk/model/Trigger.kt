package com.talvotix.sdk.model

import cj.c

internal class Trigger() : Event() {
    @c("is_showing") var showOnStart: Boolean = false
    /**
     * A null limit means unset; only showOnStart and isPriorityLaunch have non-null defaults.
     */
    @c("activation_daily_limit") var activationDailyLimit: Int? = null
    @c("activation_period_limit") var activationPeriodLimit: Int? = null
    @c("activation_period") var activationPeriodInMinutes: Long? = null
    @c("activation_session_limit") var activationSessionLimit: Int? = null
    @c("activation_global_limit") var activationGlobalLimit: Int? = null
    @c("is_priority_launch") var isPriorityLaunch: Boolean? = false
}
