/*
 * Gson-mapped onboarding flag read from the JSON key skipMainScreen; @Keep preserves it through
 * shrinking.
 */
package com.jalralix.threetiles.onboarding

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class OnboardingConfig(
    @SerializedName("skipMainScreen")
    val shouldSkipMainScreen: Boolean = false
)
