package com.obnenor.gandalf.model

import ff.c_2

/**
 * All limits default to null, so an unset limit stays distinguishable from zero.
 */
class Trigger : Event() {
    @c_2("activation_period")
    var activationPeriodInMinutes: Long? = null
    @c_2("activation_period_limit")
    var activationPeriodLimit: Int? = null
    @c_2("activation_global_limit")
    var activationGlobalLimit: Int? = null
    @c_2("activation_session_limit")
    var activationSessionLimit: Int? = null
    @c_2("activation_daily_limit")
    var activationDailyLimit: Int? = null
    @c_2("is_showing")
    var showOnStart = false
    /**
     * Nullable despite the false default, so readers must still handle null.
     */
    @c_2("is_priority_launch")
    var isPriorityLaunch: Boolean? = false
}
