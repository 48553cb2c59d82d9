/*
 * Gson-mapped holder of two nullable integers read from the requestAfterNDays and
 * maxRequestAttempts JSON keys.
 */
package com.jalralix.threetiles.consent

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ConsentRequestConfig(
    @SerializedName("requestAfterNDays")
    val requestAfterNDays: Int?,
    @SerializedName("maxRequestAttempts")
    val maxRequestAttempts: Int?
)
