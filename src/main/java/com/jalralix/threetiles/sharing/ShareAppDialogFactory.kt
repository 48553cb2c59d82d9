/*
 * Builds the ShareApp dialog: getInstance creates a new ShareAppDialogFragment whose arguments
 * Bundle carries the constructor's bonus product, a parcelable snapshot of the campaign, and the
 * campaign event.
 */
package com.jalralix.threetiles.sharing

import android.os.Bundle
import com.jalralix.threetiles.gandalf.CampaignEvent
import com.jalralix.threetiles.gandalf.setCampaignEvent
import com.jalralix.threetiles.inapps.model.BonusProduct
import com.talvotix.sdk.model.Campaign
import app.dialog.DialogCreator
import app.dialog.DialogType
import app.ixnodor.getAsSnapshot

class ShareAppDialogFactory(
    private val campaign: Campaign,
    private val event: CampaignEvent,
    private val product: BonusProduct
) : DialogCreator(
    dialog = DialogType.ShareApp
) {
    override fun getInstance(): ShareAppDialogFragment =
        ShareAppDialogFragment().apply {
            arguments = Bundle().apply {
                // The keys "product_bonus" and "campaign" must match the ones the fragment reads
                // back.
                putParcelable("product_bonus", product)
                putParcelable("campaign", campaign.getAsSnapshot())
                setCampaignEvent(event)
            }
        }
}
