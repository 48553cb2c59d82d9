/*
 * Holds one splash hint: its text, its text color and an optional icon resource.
 */
package com.jalralix.threetiles.splash

data class SplashHintInfo(
    val hintResId: Int,
    val hintColorResId: Int,
    val iconResId: Int?
)
