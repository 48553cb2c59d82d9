/*
 * Remote-config payload, read through Gson, that chooses a chest dialog's action mode: a default
 * plus optional per-mode level thresholds.
 */
package com.jalralix.threetiles.chest

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.jalralix.threetiles.box.vm.BaseBoxDialogViewModel.ActionMode

@Keep
data class ChestSkipButtonEnabledConfig(
    @field:SerializedName("default")
    val defaultMode: ActionMode,
    @field:SerializedName("values")
    val values: Map<ActionMode, Int>?
)
