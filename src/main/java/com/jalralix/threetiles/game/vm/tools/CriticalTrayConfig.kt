package com.jalralix.threetiles.game.vm.tools

import androidx.annotation.Keep

import cj.c

/**
 * The JSON key minAvailableSpaceCount fills criticalLeftSlots; the constructor default is 1.
 */
@Keep
data class CriticalTrayConfig(
    @c("enabled")
    val isModeEnabled: Boolean = false,
    @c("minAvailableSpaceCount")
    val criticalLeftSlots: Int = 1
)
