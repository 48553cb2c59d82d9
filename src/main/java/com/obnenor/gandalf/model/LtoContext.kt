/*
 * Carries an Lto offer's triggers, spots, limits and time bounds; each of its three time getters
 * passes raw seconds through one timezone adjustment.
 */
package com.obnenor.gandalf.model

import com.obnenor.gandalf.model.internal.ActivationPeriod

import java.util.Calendar

class LtoContext(
    val triggers: List<Trigger>,
    val spots: List<Spot>,
    val tag: LtoTag,
    val badge: BadgeCreativeInfo?,
    val duration: Long,
    private val startsAt: Long?,
    private val endsAt: Long?,
    val activationDelay: Long,
    val activationLimit: Int?,
    var dailyActivationLimit: Int?,
    val appVersionLimit: VersionLimit?,
    val impressionPerActivationLimit: Int?,
    private val finishAt: Long?,
    val timezone: Timezone?,
    val periodLimit: ActivationPeriod?,
    val stopOnProductPurchase: Boolean?,
    val stopRewardAfterWatchingCount: Int?
) {
    /**
     * For CLIENT it subtracts the device's standard UTC offset in seconds, e.g. 10800 at UTC+3;
     * rawOffset ignores daylight saving, null stays null, and other timezones return the value
     * unchanged.
     */
    private fun getTimeByTimezone(timeSec: Long?): Long? {
        return if(timezone == Timezone.CLIENT) {
            timeSec?.minus(Calendar.getInstance().timeZone.rawOffset / 1000)
        } else {
            timeSec
        }
    }

    fun getStartTimeLimitSec(): Long? {
        return getTimeByTimezone(startsAt)
    }

    fun getEndTimeLimitSec(): Long? {
        return getTimeByTimezone(endsAt)
    }

    fun getForcedFinishTimeSec(): Long? {
        return getTimeByTimezone(finishAt)
    }

}
