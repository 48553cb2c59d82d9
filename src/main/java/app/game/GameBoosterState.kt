/*
 * Immutable snapshot of a booster's state, its optional campaign state and two flags, with its own
 * string form.
 */
package app.game

import app.refill2.BoosterState

data class GameBoosterState(
    val state: BoosterState,
    val campaignInfo: RvCampaignObserver.CampaignState?,
    val isInfiniteAllowed: Boolean,
    val isInitialized: Boolean,
) {

    /**
     * Uses the label GameBooster instead of the class name.
     */
    override fun toString(): String {
        return "GameBooster(state=$state, campaignInfo=$campaignInfo, isInfiniteAllowed=$isInfiniteAllowed, isInitialized=$isInitialized)"
    }

}
