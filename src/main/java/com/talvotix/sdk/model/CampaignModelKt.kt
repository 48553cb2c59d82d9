/*
 * Extension for turning a seconds value into milliseconds.
 */
@file:JvmName("CampaignModelKt")

package com.talvotix.sdk.model

import kotlin.math.roundToLong

// Seconds to milliseconds, rounded
val Double.toMillis: Long
    get() {
        return this.times(1_000L).roundToLong()
    }
