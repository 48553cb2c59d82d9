package com.jalralix.threetiles.onboarding

import androidx.annotation.Keep

import h8.c

/**
 * Keeps the class and field through shrinking. The flag is false unless set.
 */
@Keep
data class OnboardingConfig(
    @c("skipMainScreen")
    val shouldSkipMainScreen: Boolean = false
)
