/*
 * Shows the confirmation dialog after a subscription succeeds, with its header and message picked
 * from the offer type that the view model reads. SuccessDialogArgs builds the fragment and writes
 * the campaign event, snapshot, product id and offer into its arguments.
 * SubscriptionSuccessViewModel reads them back under the same keys. The single green button is the
 * only exit and routes to the view model's close handling.
 */
package com.jalralix.threetiles.subscription.success

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import dagger.hilt.android.AndroidEntryPoint
import app.dialog.DialogCreator
import app.dialog.DialogType
import app.optional.putEnum
import app.sound.bindClickSound
import com.jalralix.threetiles.dialogs.BaseDialogFragment
import com.jalralix.threetiles.dialogs.DialogHeaderType
import com.jalralix.threetiles.dialogs.wait.BaseLock
import com.jalralix.threetiles.gandalf.CampaignEvent
import com.jalralix.threetiles.gandalf.CampaignEventUtils
import com.jalralix.threetiles.gandalf.tools.CampaignSnapshot
import tile.master.connect.matching.game.R
import quanero.OfferType

@AndroidEntryPoint
class SubscriptionSuccessDialog
    :
    Hilt_SubscriptionSuccessDialog<SubscriptionSuccessViewModel>(SubscriptionSuccessViewModel::class)
{

    companion object {
        const val TAG = "ExitConfirmDialog"
        const val ARG_OFFER = "offer"
    }

    override val enterAnimationLock: BaseLock? = null

    // With no close button, the green center button bound in onViewCreated is the only way out of
    // this dialog.
    override val showCloseBtn: Boolean = false

    override val primaryBtnTextResId: Int
        get() = R.string.tiles_subscription_success_button
    override val dialogHeaderType: DialogHeaderType
        get() = DialogHeaderType.BIG_LOTTIE_HEADER

    // Offer2 and Offer3 share one Lottie file. Offer1 and Offer4 return null and get a static
    // drawable in setupHeader instead. These two places must be kept in step when changing
    // headers.
    override val headerAnimationName: String?
        get() = when (viewModel.offerType) {
            OfferType.Offer1 -> null
            OfferType.Offer2 -> "lottie/subscription/success_2.json"
            OfferType.Offer3 -> "lottie/subscription/success_2.json"
            OfferType.Offer4 -> null
        }

    override val title: CharSequence get() {
        return getString(R.string.tiles_subscription_success_title)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindClickSound(binding.btnCenterGreen, listener = ::onCloseButtonClicked)
    }

    override fun setupHeader() {
        super.setupHeader()
        // Only the offers without a Lottie animation make the image header visible. Offer2 and
        // Offer3 keep whatever the base setupHeader configured.
        when (viewModel.offerType) {
            OfferType.Offer1 ->  {
                binding.imvAnimatedHeader.isVisible = true
                binding.imvAnimatedHeader.setImageResource(R.drawable.subscription_success_header)
            }
            OfferType.Offer2 -> { }
            OfferType.Offer3 -> { }
            OfferType.Offer4 -> {
                binding.imvAnimatedHeader.isVisible = true
                binding.imvAnimatedHeader.setImageResource(R.drawable.subscription_success_header)
            }
        }

    }

    override val message: String get() {
        // Offer2 and Offer3 share the premium-plus subtitle, while Offer1 and Offer4 each get
        // their own string.
        return when (viewModel.offerType) {
            OfferType.Offer1 -> getString(R.string.tiles_subscription_success_subtitle)
            OfferType.Offer2 -> getString(R.string.tiles_subscription_premium_plus_success_subtitle)
            OfferType.Offer3 -> getString(R.string.tiles_subscription_premium_plus_success_subtitle)
            OfferType.Offer4 -> getString(R.string.tiles_subscription_success_general_subtitle)
        }
    }

    private fun onCloseButtonClicked(view: View) {
        // The clicked view is ignored, and closing goes through the view model like a normal
        // close.
        viewModel.onCloseClicked()
    }

    class SuccessDialogArgs(
        val event: CampaignEvent,
        val campaignSnapshot: CampaignSnapshot,
        val productId: String,
        val offerType: OfferType,
    ) : DialogCreator(DialogType.SubscriptionSuccess) {

        override fun getInstance(): BaseDialogFragment<*> =
            SubscriptionSuccessDialog()
                .apply {
                    // These keys must match what SubscriptionSuccessViewModel reads, namely the
                    // campaign event, "ARG_CAMPAIGN", "ARG_PRODUCT_ID" and "offer" via ARG_OFFER.
                    // A mismatch makes its required reads throw.
                    arguments = Bundle().also {
                        CampaignEventUtils.setCampaignEvent(it, event)
                        it.putParcelable("ARG_CAMPAIGN", campaignSnapshot)
                        it.putString("ARG_PRODUCT_ID", productId)
                        it.putEnum(ARG_OFFER, offerType)
                    }
                }
    }
}
