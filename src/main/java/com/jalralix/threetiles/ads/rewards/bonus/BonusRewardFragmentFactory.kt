/*
 * Builds the bonus dialog for the BonusRv dialog type and fills its arguments bundle with the
 * campaign event, the product, a campaign snapshot and the refill parameters.
 */
package com.jalralix.threetiles.ads.rewards.bonus

import android.os.Bundle
import app.ixnodor.getAsSnapshot
import com.jalralix.threetiles.gandalf.CampaignEvent
import com.jalralix.threetiles.gandalf.setCampaignEvent
import com.jalralix.threetiles.inapps.RefillParams
import com.jalralix.threetiles.inapps.model.RewardedProduct
import com.talvotix.sdk.model.Campaign
import app.dialog.DialogCreator
import app.dialog.DialogType

class BonusRewardFragmentFactory(
    val product: RewardedProduct,
    val gandalfEvent: CampaignEvent,
    val campaign: Campaign,
    val refillParams: RefillParams,
) : DialogCreator(DialogType.BonusRv) {

    override fun getInstance(): BonusRewardDialogFragment {
        return BonusRewardDialogFragment().apply {
            arguments = Bundle().apply {
                setCampaignEvent(gandalfEvent)
                // The product is stored as a one-element list under ARG_PRODUCTS.
                putParcelableArrayList("ARG_PRODUCTS", arrayListOf(product))
                putParcelable("ARG_CAMPAIGN", campaign.getAsSnapshot())
                putParcelable("ARG_REFILL_PARAMS", refillParams)
            }
        }
    }

}
