package com.obnenor.gandalf.features.model

import androidx.annotation.Keep

import ff.c_2

/**
 * Without a trigger, an option gets a default FeatureTrigger, never null.
 */
@Keep
data class FeatureOption(
    @c_2("value") var value: Any?,
    @c_2("trigger") var trigger: FeatureTrigger = FeatureTrigger()
)
