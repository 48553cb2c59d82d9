/*
 * Serializable singleton badge config that carries no data of its own.
 */
package com.jalralix.threetiles.badge.config

import kotlinx.serialization.Serializable

@Serializable
object IxreRioBadgeConfig : BadgeConfig()
