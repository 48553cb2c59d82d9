/*
 * Holds one subscription's token, ISO8601 trial and billing periods, and price. It derives period
 * flags and trial length from them, and a blank token marks the shared empty instance.
 */
package com.obnenor.billing.data

import androidx.annotation.Keep
import kotlin.time.Duration

@Keep
data class SubscriptionInfo(
    val purchaseToken: String,

    /** ISO8601 */
    val trialPeriod: String,

    /** ISO8601, e.g. "P7D" or "P1M" */
    val billingPeriod: String,

    val priceMicros: Long?,

    val currency: String?,
) {
    /**
     * Both spellings of a week count as weekly.
     */
    val isWeekly: Boolean = billingPeriod == "P1W" || billingPeriod == "P7D"

    val isMonthly: Boolean = billingPeriod == "P1M"

    val hasTrial
        get() = trialPeriod.isNotEmpty()

    val realTrialMillis: Long by lazy {
        // Duration.parse reads ISO8601, so "P3D" becomes 259,200,000 ms. The value is computed
        // once, on first access.
        if (hasTrial) Duration.parse(trialPeriod).inWholeMilliseconds else 0L
    }

    @Suppress("MemberVisibilityCanBePrivate")
    val debugTrialMillis: Long
        get() = if (hasTrial) 3 * 60 * 1_000L else 0L

    val isEmpty
        get() = purchaseToken.isEmpty()

    fun trialMillis(isDebug: Boolean) = if (isDebug) debugTrialMillis else realTrialMillis

    companion object {
        val empty = SubscriptionInfo("", "", "", null, null)
    }
}
