/*
 * Holds a limited-time offer's triggers, spots, timing, activation limits and stop conditions, and
 * only dailyActivationLimit can change after construction. The start, end and forced-finish times
 * are read through getters. When timezone is CLIENT, each getter subtracts the client's time zone
 * offset from the stored timestamp; otherwise it returns the timestamp unchanged.
 */
package com.talvotix.sdk.model

import com.talvotix.sdk.model.internal.ActivationPeriod

import app.campaign.getTimeZoneOffsetInSeconds

class LtoContext(
    val triggers: List<Trigger>,
    val spots: List<Spot>,
    val tag: LtoTag,
    val badge: BadgeCreativeInfo?,
    val duration: Long,
    val startsAt: Long?, // transform UTC to client
    val endsAt: Long?, // transform UTC to client
    val activationDelay: Long,
    val activationLimit: Int?,
    // The only field that can change after construction.
    var dailyActivationLimit: Int?,
    val appVersionLimit: VersionLimit?,
    val impressionPerActivationLimit: Int?,
    val finishAt: Long?, // transform UTC to client
    val timezone: Timezone?,
    val periodLimit: ActivationPeriod?,
    val stopOnProductPurchase: Boolean?,
    val stopRewardAfterWatchingCount: Int?,
    val canBeUpdatedWhileActive: Boolean
) {
    private fun getTimeByTimezone(timestamp: Long?): Long? {
        return if (timezone == Timezone.CLIENT) {
            // With an offset of 3600 and startsAt of 10000, startTimeLimitSec is 6400, and a null
            // timestamp stays null.
            timestamp?.minus(getTimeZoneOffsetInSeconds())
        } else {
            timestamp
        }
    }

    val forcedFinishTimeSec get() = getTimeByTimezone(finishAt)
    val startTimeLimitSec get() = getTimeByTimezone(startsAt)
    val endTimeLimitSec get() = getTimeByTimezone(endsAt)
}
