package com.obnenor.gandalf.features.model

import androidx.annotation.Keep

import ff.c_2

@Keep
data class FeatureConfig(
    @c_2("default") var defaultValue: Any?,
    @c_2("options") var options: List<FeatureOption> = emptyList()
)
