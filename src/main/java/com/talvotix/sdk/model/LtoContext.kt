package com.talvotix.sdk.model

import com.talvotix.sdk.model.internal.ActivationPeriod

import app.campaign.getTimeZoneOffsetInSeconds

class LtoContext(
    private val triggers: List<Trigger>,
    private val spots: List<Spot>,
    private val tag: LtoTag,
    private val badge: BadgeCreativeInfo?,
    private val duration: Long,
    private val startsAt: Long?, // transform UTC to client
    private val endsAt: Long?, // transform UTC to client
    private val activationDelay: Long,
    private val activationLimit: Int?,
    private var dailyActivationLimit: Int?,
    private val appVersionLimit: VersionLimit?,
    private val impressionPerActivationLimit: Int?,
    private val finishAt: Long?, // transform UTC to client
    private val timezone: Timezone?,
    private val periodLimit: ActivationPeriod?,
    private val stopOnProductPurchase: Boolean?,
    private val stopRewardAfterWatchingCount: Int?,
    private val canBeUpdatedWhileActive: Boolean
) {
    /**
     * Only the CLIENT timezone shifts a timestamp: 10000 with an offset of 3600 gives 6400. Any
     * other timezone, including null, returns it unchanged, and a null timestamp stays null.
     */
    private fun getTimeByTimezone(timestamp: Long?): Long? {
        return if (timezone == Timezone.CLIENT) {
            timestamp?.minus(getTimeZoneOffsetInSeconds())
        } else {
            timestamp
        }
    }

    fun getForcedFinishTimeSec() = getTimeByTimezone(finishAt)
    fun getTriggers() = triggers
    fun getSpots() = spots
    fun getTag() = tag
    fun getBadge() = badge
    /**
     * Unlike the start, end and finish times, duration gets no timezone shift.
     */
    fun getDuration() = duration
    fun getStartTimeLimitSec() = getTimeByTimezone(startsAt)
    fun getEndTimeLimitSec() = getTimeByTimezone(endsAt)
    fun getActivationDelay() = activationDelay
    fun getActivationLimit() = activationLimit
    fun getDailyActivationLimit() = dailyActivationLimit
    /**
     * dailyActivationLimit is the only field that can change after construction.
     */
    fun setDailyActivationLimit(dailyActivationLimit: Int?) {
        this.dailyActivationLimit = dailyActivationLimit
    }
    fun getAppVersionLimit() = appVersionLimit
    fun getImpressionPerActivationLimit() = impressionPerActivationLimit
    fun getTimezone() = timezone
    fun getPeriodLimit() = periodLimit
    fun getCanBeUpdatedWhileActive() = canBeUpdatedWhileActive
    fun getStopOnProductPurchase() = stopOnProductPurchase
    fun getStopRewardAfterWatchingCount() = stopRewardAfterWatchingCount
}
