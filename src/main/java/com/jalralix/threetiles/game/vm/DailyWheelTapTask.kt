/*
 * Suspends while the view model's campaign manager presents the campaign for a daily wheel tap.
 */
package com.jalralix.threetiles.game.vm

import com.jalralix.threetiles.gandalf.CampaignEvent

internal class DailyWheelTapTask(
    private val model: GameViewModel
) {
    suspend operator fun invoke() {
        model.gandalfManager.presentCampaign(CampaignEvent.DAILY_WHEEL_TAPPED)
    }
}
