/*
 * Gson-mapped event rule: an id, optional params, positioning conditions per scope and app
 * version, and nullable limits for impressions, clicks, periods, rewards and bonuses. A limit
 * stays null when its JSON key is missing or null.
 */
package com.obnenor.gandalf.model

import com.obnenor.gandalf.model.internal.EventParam

import com.google.gson.annotations.SerializedName

open class Event {
    @SerializedName("id")
    lateinit var id: String

    @SerializedName("params")
    var params: List<EventParam>? = null

    @SerializedName("global")
    var global: Positioning? = null

    @SerializedName("session")
    var session: Positioning? = null

    @SerializedName("daily")
    var daily: Positioning? = null

    @SerializedName("event_in_session")
    var eventInSession: SessionPositioning? = null

    @SerializedName("global_limit")
    var globalLimit: Int? = null

    @SerializedName("session_limit")
    var sessionLimit: Int? = null

    @SerializedName("daily_limit")
    var dailyLimit: Int? = null

    @SerializedName("app_version")
    var version: Positioning? = null

    @SerializedName("global_click_limit")
    var globalClickLimit: Int? = null

    /**
     * Window length paired with periodLimit below; the JSON key is period.
     */
    @SerializedName("period")
    var periodInMinutes: Long? = null

    @SerializedName("period_limit")
    var periodLimit: Int? = null

    @SerializedName("global_rv_limit")
    var globalRewardLimit: Int? = null
        /**
         * Private setter: outside code can read this but not assign it, while Gson still fills it
         * by reflection.
         */
        private set

    @SerializedName("session_rv_limit")
    var sessionRewardLimit: Int? = null
        private set

    @SerializedName("daily_rv_limit")
    var dailyRewardLimit: Int? = null
        private set

    /**
     * Bonus limits follow the same global, session and daily split and the same read-only rule.
     */
    @SerializedName("global_bonus_limit")
    var globalBonusLimit: Int? = null
        private set

    @SerializedName("session_bonus_limit")
    var sessionBonusLimit: Int? = null
        private set

    @SerializedName("daily_bonus_limit")
    var dailyBonusLimit: Int? = null
        private set

}
