/*
 * Callable wrapper that splits a pair of theme lists and passes both to the manager's
 * resourceManager to make them ready.
 */
package com.jalralix.threetiles.meta.core

import com.jalralix.threetiles.theme.Theme

class RequiredThemesCollector(
    private val manager: MetaStateManager
) {

    suspend operator fun invoke(
        themes: Pair<List<Theme>, List<Theme>>
    ) {
        val (requiredThemes, themesToKeepIfDownloaded) = themes
        manager.resourceManager.ensureResourcesAreReady(requiredThemes, themesToKeepIfDownloaded)
    }
}
