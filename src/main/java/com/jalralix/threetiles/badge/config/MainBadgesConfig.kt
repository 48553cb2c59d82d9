/*
 * Holds two BadgeConfig lists, left and right; the empty companion lets buildParser attach as an
 * extension.
 */
package com.jalralix.threetiles.badge.config

import android.annotation.SuppressLint
import kotlinx.serialization.Serializable

@Serializable
@SuppressLint("UnsafeOptInUsageError")
data class MainBadgesConfig(
    val left: List<BadgeConfig>,
    val right: List<BadgeConfig>,
) {
    companion object
}
