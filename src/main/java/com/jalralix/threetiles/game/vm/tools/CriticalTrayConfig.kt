/*
 * Carries a Gson-mapped on/off flag and a slot count, defaulting to off and 1, whose Kotlin names
 * differ from their JSON keys.
 */
package com.jalralix.threetiles.game.vm.tools

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class CriticalTrayConfig(
    @SerializedName("enabled")
    val isModeEnabled: Boolean = false,
    @SerializedName("minAvailableSpaceCount")
    val criticalLeftSlots: Int = 1
)
