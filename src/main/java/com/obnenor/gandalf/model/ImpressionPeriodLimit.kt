/*
 * Single optional count read from the JSON key period, defaulting to null.
 */
package com.obnenor.gandalf.model

import com.google.gson.annotations.SerializedName

data class ImpressionPeriodLimit(
        @SerializedName("period") val count: Int? = null
)
