/*
 * Shows the no-ads offer as a dialog with a Lottie header, a title, a subtitle and No/Yes buttons.
 * The static show builds the arguments (campaign event, campaign snapshot, campaign name, a
 * one-product list and refill params) and attaches the fragment under TAG. NoAdsPromoViewModel
 * reads the campaign name back through ARG_CAMPAIGN_NAME. The buttons pass clicks to the view
 * model: No closes, and Yes hands over the first product.
 */
package com.jalralix.threetiles.ads.inter.no_ads

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import app.ixnodor.getAsSnapshot
import app.sound.bindClickSound
import com.jalralix.threetiles.databinding.DialogNoYesButtonsBinding
import com.jalralix.threetiles.dialogs.DialogHeaderType
import com.jalralix.threetiles.dialogs.showSingleInstance
import com.jalralix.threetiles.gandalf.CampaignEvent
import com.jalralix.threetiles.gandalf.setCampaignEvent
import com.jalralix.threetiles.inapps.RefillParams
import com.jalralix.threetiles.inapps.model.InAppProduct
import com.talvotix.sdk.model.Campaign
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import tile.master.connect.matching.game.R

@AndroidEntryPoint
class NoAdsPromoDialogFragment :
    Hilt_NoAdsPromoDialogFragment<NoAdsPromoViewModel>(NoAdsPromoViewModel::class) {

    companion object {

        const val ARG_CAMPAIGN_TYPE = "campaign_type"
        const val ARG_CAMPAIGN_NAME = "campaign_name"
        const val ARG_PRODUCT = "product"
        const val ARG_REFILL_PARAMS = "refill_params"
        const val TAG = "NoAdsPromoDialogFragment"

        fun show(
            fragmentManager: FragmentManager,
            event: CampaignEvent,
            campaign: Campaign,
            product: InAppProduct,
            refillParams: RefillParams,
        ) {
            val newInstance = NoAdsPromoDialogFragment()

            val args = Bundle()
            args.setCampaignEvent(event)
            // The campaign goes in as a snapshot under the literal key "ARG_CAMPAIGN", while its
            // name is stored separately under ARG_CAMPAIGN_NAME.
            args.putParcelable("ARG_CAMPAIGN", campaign.getAsSnapshot())
            args.putString(ARG_CAMPAIGN_NAME, campaign.name)
            // The single product is wrapped in a list, matching the Yes handler, which takes
            // viewModel.products.first().
            args.putParcelableArrayList("ARG_PRODUCTS", arrayListOf(product))
            args.putParcelable("ARG_REFILL_PARAMS", refillParams)
            newInstance.arguments = args
            // Uses TAG as the fragment tag for this dialog.
            newInstance.showSingleInstance(fragmentManager, TAG)
        }
    }

    override val dialogHeaderType = DialogHeaderType.BIG_LOTTIE_HEADER
    /**
     * Cancel is off and the close button is hidden, which leaves btnNo and btnYes as the dialog's
     * own controls.
     */
    override val isDialogCancelable = false
    override val showDim = true
    override val showCloseBtn = false
    override val title: CharSequence
        get() = getString(R.string.tiles_popover_no_ads_offer_title)
    override val message: CharSequence
        get() = getString(R.string.tiles_popover_no_ads_offer_subtitle)
    override val contentLayoutId: Int = R.layout.dialog_no_yes_buttons
    override val headerAnimationName: String = "lottie/dialog_remove_ads_header_animation.json"

    /**
     * Binds the inflated dialog_no_yes_buttons content that contentLayoutId supplies.
     */
    private val contentBinding by viewBinding(DialogNoYesButtonsBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(contentBinding) {
            bindClickSound(btnNo) {
                viewModel.onCloseClicked()
            }

            bindClickSound(btnYes) {
                // first() throws NoSuchElementException if products is empty.
                viewModel.onProductClicked(viewModel.products.first())
            }
        }
    }
}
