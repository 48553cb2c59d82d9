package com.jalralix.threetiles.chest

import androidx.annotation.Keep
import json.JsonName
import com.jalralix.threetiles.box.vm.BaseBoxDialogViewModel.ActionMode

/**
 * Values maps a mode to the level it starts from; null means defaultMode always.
 */
@Keep
data class ChestSkipButtonEnabledConfig(
    @field:JsonName("default")
    val defaultMode: ActionMode,
    @field:JsonName("values")
    val values: Map<ActionMode, Int>?
)
