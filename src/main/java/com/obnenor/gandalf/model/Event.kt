package com.obnenor.gandalf.model

import com.obnenor.gandalf.model.internal.EventParam

import ff.c_2

/**
 * Open for subclassing. Every limit below defaults to null, so an unassigned limit stays null
 * rather than 0.
 */
open class Event {
    @c_2("id")
    lateinit var id: String

    @c_2("params")
    var params: List<EventParam>? = null

    @c_2("global")
    var global: Positioning? = null

    @c_2("session")
    var session: Positioning? = null

    @c_2("daily")
    var daily: Positioning? = null

    @c_2("event_in_session")
    var eventInSession: SessionPositioning? = null

    @c_2("global_limit")
    var globalLimit: Int? = null

    @c_2("session_limit")
    var sessionLimit: Int? = null

    @c_2("daily_limit")
    var dailyLimit: Int? = null

    @c_2("app_version")
    var version: Positioning? = null

    @c_2("global_click_limit")
    var globalClickLimit: Int? = null

    /**
     * Minutes, held as Long unlike the Int limits.
     */
    @c_2("period")
    var periodInMinutes: Long? = null

    @c_2("period_limit")
    var periodLimit: Int? = null

    /**
     * Private setters: code outside this class can read these reward and bonus limits but cannot
     * assign them.
     */
    @c_2("global_rv_limit")
    var globalRewardLimit: Int? = null
        private set

    @c_2("session_rv_limit")
    var sessionRewardLimit: Int? = null
        private set

    @c_2("daily_rv_limit")
    var dailyRewardLimit: Int? = null
        private set

    @c_2("global_bonus_limit")
    var globalBonusLimit: Int? = null
        private set

    @c_2("session_bonus_limit")
    var sessionBonusLimit: Int? = null
        private set

    @c_2("daily_bonus_limit")
    var dailyBonusLimit: Int? = null
        private set

}
