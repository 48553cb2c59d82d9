/*
 * Gson-mapped option pairing a JSON "value" with its "trigger", which defaults to a new
 * FeatureTrigger when built in Kotlin.
 */
package com.obnenor.gandalf.features.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class FeatureOption(
    @SerializedName("value") var value: Any?,
    @SerializedName("trigger") var trigger: FeatureTrigger = FeatureTrigger()
)
