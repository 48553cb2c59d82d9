/*
 * Finds the first booster whose infinite period is still running and pairs it with the theme, or
 * returns null when none is running.
 */
package com.jalralix.threetiles.game.view.tools

import com.jalralix.threetiles.boosters.BoosterType
import com.jalralix.threetiles.theme.Theme
import app.refill2.BoosterState

internal class ActiveBoosterFinder(
    private val boosterMap: Map<BoosterType, BoosterState>,
    private val theme: Theme
) : () -> Triple<Theme, BoosterType, BoosterState>? {
    override fun invoke(): Triple<Theme, BoosterType, BoosterState>? {
        // The first matching entry in map order wins. An infiniteUntil of 0, or any time already
        // past, counts as inactive.
        val booster = boosterMap.entries.firstOrNull { (_, state) ->
            state.infiniteUntil > 0 && state.infiniteUntil > System.currentTimeMillis()
        } ?: return null
        return Triple(theme, booster.key, booster.value)
    }
}
