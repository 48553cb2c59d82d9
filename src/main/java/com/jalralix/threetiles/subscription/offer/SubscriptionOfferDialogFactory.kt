/*
 * Builds a subscription offer dialog whose arguments bundle carries the campaign event, product id
 * and campaign snapshot, which the dialog's view model reads back by these same keys.
 */
package com.jalralix.threetiles.subscription.offer

import android.os.Bundle
import app.dialog.DialogCreator
import app.dialog.DialogType
import com.jalralix.threetiles.gandalf.CampaignEvent
import com.jalralix.threetiles.gandalf.setCampaignEvent
import com.jalralix.threetiles.gandalf.tools.CampaignSnapshot

class SubscriptionOfferDialogFactory(
    val productId: String,
    val campaignSnapshot: CampaignSnapshot,
    val event: CampaignEvent,
) : DialogCreator(DialogType.SubscriptionOffer) {

    override fun getInstance(): SubscriptionOfferDialog =
        SubscriptionOfferDialog().also {
            it.arguments = Bundle().apply {
                setCampaignEvent(event)
                putString(ARG_PRODUCT_ID, productId)
                putParcelable(ARG_CAMPAIGN, campaignSnapshot)
            }
        }

    companion object {
        /**
         * The view model looks these keys up and asserts non-null, so an entry left out here fails
         * when it is read.
         */
        const val ARG_PRODUCT_ID = "ARG_PRODUCT_ID"
        const val ARG_CAMPAIGN = "ARG_CAMPAIGN"
    }
}
