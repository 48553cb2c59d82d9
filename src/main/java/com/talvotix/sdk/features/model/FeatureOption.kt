/*
 * Gson model pairing an option's value, of any type, with its trigger, which defaults to
 * FeatureTrigger() when constructed without one.
 */
package com.talvotix.sdk.features.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class FeatureOption(
    @SerializedName("value")
    var value: Any?,

    @SerializedName("trigger")
    var trigger: FeatureTrigger = FeatureTrigger(),
)
