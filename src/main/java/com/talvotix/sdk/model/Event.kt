package com.talvotix.sdk.model

import json.JsonName
import com.talvotix.sdk.model.internal.EventParam

/**
 * Open so subclasses can extend it; reading id unset throws.
 */
open class Event {

    /** Event ID */
    @JsonName("id")
    lateinit var id: String

    @JsonName("daily")
    var daily: Positioning? = null

    @JsonName("session")
    var session: Positioning? = null

    @JsonName("global")
    var global: Positioning? = null

    @JsonName("event_in_session")
    var eventInSession: SessionPositioning? = null

    /** Event parameters */
    @JsonName("params")
    var params: List<EventParam>? = null

    /** Period length in minutes */
    @JsonName("period")
    var periodInMinutes: Long? = null

    /**
     * Session, global and daily limits default to null until assigned.
     */
    @JsonName("session_limit")
    var sessionLimit: Int? = null

    @JsonName("global_limit")
    var globalLimit: Int? = null

    @JsonName("daily_limit")
    var dailyLimit: Int? = null

    /**
     * Private setters: outside Event these reward and bonus limits are read-only.
     */
    @JsonName("session_rv_limit")
    var sessionRewardLimit: Int? = null
        private set

    @JsonName("global_rv_limit")
    var globalRewardLimit: Int? = null
        private set

    @JsonName("daily_rv_limit")
    var dailyRewardLimit: Int? = null
        private set

    @JsonName("session_bonus_limit")
    var sessionBonusLimit: Int? = null
        private set

    @JsonName("global_bonus_limit")
    var globalBonusLimit: Int? = null
        private set

    @JsonName("daily_bonus_limit")
    var dailyBonusLimit: Int? = null
        private set

    /**
     * The click limit keeps a public setter, unlike the reward and bonus limits.
     */
    @JsonName("global_click_limit")
    var globalClickLimit: Int? = null

    /** Limit per period */
    @JsonName("period_limit")
    var periodLimit: Int? = null

    /** Application version */
    @JsonName("app_version")
    var version: Positioning? = null
}
