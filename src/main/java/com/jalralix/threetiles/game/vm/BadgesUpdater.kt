/*
 * Passes each received list of badge states straight to the view model's bubble hint manager.
 */
package com.jalralix.threetiles.game.vm

import app.badge.BadgeState

internal class BadgesUpdater(
    private val model: GameViewModel
) {
    suspend operator fun invoke(it: List<BadgeState>) {
        model.bubbleHintManager.updateBadges(it)
    }
}
