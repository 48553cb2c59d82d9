/*
 * Holds a video reward together with its source, campaign snapshot and refill parameters; the
 * loading popup stays off unless the caller asks for it.
 */
package app.ads.rewards

import com.jalralix.threetiles.gandalf.tools.CampaignSnapshot
import com.jalralix.threetiles.inapps.RefillParams

class RewardRequest(
    val reward: VideoReward,
    val source: RvSource,
    val campaign: CampaignSnapshot,
    val refillParams: RefillParams,
    val showLoadingPopup: Boolean = false
)
