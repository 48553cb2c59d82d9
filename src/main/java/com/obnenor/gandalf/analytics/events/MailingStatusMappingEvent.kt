/*
 * Analytics event carrying an email for mailing status mapping, stamped by defaultTimestamp() when
 * built unless a timestamp is given.
 */
package com.obnenor.gandalf.analytics.events

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import k1.defaultTimestamp

@Keep
data class MailingStatusMappingEvent(
    @SerializedName("email")
    val email: String,
    @SerializedName("timestamp")
    val timestamp: Double = defaultTimestamp()
): EventModel
