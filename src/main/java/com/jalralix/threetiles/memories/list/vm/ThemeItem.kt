/*
 * Describes one row of the memories list: a theme, and whether it is finished, locked, or in
 * progress with used and total level counts.
 */
package com.jalralix.threetiles.memories.list.vm

import com.jalralix.threetiles.theme.Theme

data class ThemeItem(
    val theme: Theme,
    val state: ThemeState,
) {

    sealed class ThemeState {
        data object Finished : ThemeState()
        data object Locked : ThemeState()
        data class InProgress(
            val passedLevelsCount: Int,
            val totalLevelsCount: Int,
        ) : ThemeState()
    }
}
