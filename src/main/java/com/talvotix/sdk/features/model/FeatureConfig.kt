/*
 * Gson model for a feature: a default value read from "default" and a list of options from
 * "options", kept intact through shrinking by @Keep.
 */
package com.talvotix.sdk.features.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class FeatureConfig(
    @SerializedName("default")
    var defaultValue: Any?,

    @SerializedName("options")
    var options: List<FeatureOption> = emptyList(),
)
