/*
 * Describes an event as Gson reads it: an id, optional positioning for daily, session, global and
 * in-session scope, parameters, a period in minutes, and nullable limits per scope for plain,
 * reward and bonus counts plus a global click limit.
 */
package com.talvotix.sdk.model

import com.google.gson.annotations.SerializedName
import com.talvotix.sdk.model.internal.EventParam

/**
 * Open so subclasses can extend it; reading id before Gson sets it throws.
 */
open class Event {

    /** Event ID */
    @SerializedName("id")
    lateinit var id: String

    /**
     * Daily, session and global positioning share one type; each is null when its key is missing.
     */
    @SerializedName("daily")
    var daily: Positioning? = null

    @SerializedName("session")
    var session: Positioning? = null

    @SerializedName("global")
    var global: Positioning? = null

    @SerializedName("event_in_session")
    var eventInSession: SessionPositioning? = null

    /** Event parameters */
    @SerializedName("params")
    var params: List<EventParam>? = null

    /** Period length in minutes */
    @SerializedName("period")
    var periodInMinutes: Long? = null

    /**
     * Each limit stays null unless its JSON key is present, since nothing else assigns these vals.
     */
    @SerializedName("session_limit")
    val sessionLimit: Int? = null

    @SerializedName("global_limit")
    val globalLimit: Int? = null

    @SerializedName("daily_limit")
    val dailyLimit: Int? = null

    /**
     * The reward and bonus limits are read-only, as the other limits; only Gson fills them.
     */
    @SerializedName("session_rv_limit")
    val sessionRewardLimit: Int? = null

    @SerializedName("global_rv_limit")
    val globalRewardLimit: Int? = null

    @SerializedName("daily_rv_limit")
    val dailyRewardLimit: Int? = null

    @SerializedName("session_bonus_limit")
    val sessionBonusLimit: Int? = null

    @SerializedName("global_bonus_limit")
    val globalBonusLimit: Int? = null

    @SerializedName("daily_bonus_limit")
    val dailyBonusLimit: Int? = null

    @SerializedName("global_click_limit")
    val globalClickLimit: Int? = null

    /** Limit per period */
    @SerializedName("period_limit")
    var periodLimit: Int? = null

    /** Application version */
    @SerializedName("app_version")
    var version: Positioning? = null
}
