/*
 * Gson-mapped switch for progressive revive, off when the field is absent.
 */
package com.jalralix.threetiles.game.vm.revive

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class ProgressiveReviveConfig(
    @SerializedName("isEnabled") val isEnabled: Boolean = false
)
