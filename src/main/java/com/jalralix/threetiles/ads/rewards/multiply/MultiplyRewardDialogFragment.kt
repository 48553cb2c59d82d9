/*
 * Shows an offer dialog that multiplies a reward the player already earned. show packs the
 * original bonus, the success flag, the single offered product, the campaign snapshot and the
 * refill parameters into the fragment arguments. The view model reads these back from its saved
 * state under the same keys. The title, message and badge all come from the view model's
 * multiplier. After the exit animation finishes, the dialog hands the original bonus to whichever
 * callbacks provider it can find.
 */
package com.jalralix.threetiles.ads.rewards.multiply

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import app.ixnodor.getAsSnapshot
import app.span.highlightText
import app.util.getColorCompat
import com.jalralix.threetiles.dialogs.BaseDialogFragment
import com.jalralix.threetiles.dialogs.showSingleInstance
import com.jalralix.threetiles.gandalf.CampaignEvent
import com.jalralix.threetiles.gandalf.setCampaignEvent
import com.jalralix.threetiles.inapps.RefillParams
import com.jalralix.threetiles.inapps.model.ProductBonus
import com.jalralix.threetiles.inapps.model.RewardedProduct
import com.talvotix.sdk.model.Campaign
import tile.master.connect.matching.game.R

class MultiplyRewardDialogFragment :
    Hilt_MultiplyRewardDialogFragment<MultiplyRewardViewModel>(MultiplyRewardViewModel::class) {
    /**
     * onDialogDismissed has an empty default, so implementers only have to handle onDialogClosed.
     */
    interface MultiplyBonusDialogCallbacks : BaseDialogFragment.DialogCallback {
        fun onDialogClosed(originalBonus: ProductBonus)
        override fun onDialogDismissed() {}
    }

    interface MultiplyBonusCallbacksProvider {
        fun multiplyBonusDialogCallbacks(): MultiplyBonusDialogCallbacks
    }

    companion object {
        const val TAG = "MultiplyRewardDialogFragment"
        const val ARG_ORIGINAL_BONUS = "ARG_ORIGINAL_BONUS"
        const val ARG_SHOW_SUCCESS = "ARG_SHOW_SUCCESS"

        /**
         * showSingleInstance with TAG is the entry point for this dialog, and it fills every
         * argument the view model reads.
         */
        fun show(
            fragmentManager: FragmentManager,
            product: RewardedProduct,
            originalBonus: ProductBonus,
            gandalfEvent: CampaignEvent,
            campaign: Campaign,
            refillParams: RefillParams,
            showSuccess: Boolean
        ) {
            val fragment = MultiplyRewardDialogFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_ORIGINAL_BONUS, originalBonus)
                    putBoolean(ARG_SHOW_SUCCESS, showSuccess)
                    setCampaignEvent(gandalfEvent)
                    // The view model uses products.first() for the multiplier and for the combined
                    // bonus, so this list holds exactly the one offered product.
                    putParcelableArrayList("ARG_PRODUCTS", arrayListOf(product))
                    putParcelable("ARG_CAMPAIGN", campaign.getAsSnapshot())
                    putParcelable("ARG_REFILL_PARAMS", refillParams)
                }
            }
            fragment.showSingleInstance(fragmentManager, TAG)
        }
    }

    override val title: CharSequence
        get() {
            return getString(R.string.tiles_x3_offer_title)
        }

    override val message: CharSequence
        get() {
            return buildMessage()
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.multiplyBadge.apply {
            visibility = View.VISIBLE
            text = getMultiplierText()
        }
    }

    private fun buildMessage(): CharSequence {
        // The subtitle is formatted with the raw number, and then the "xN" form of it is
        // highlighted in saffron wherever it appears.
        val pattern = getString(R.string.tiles_x3_offer_subtitle, viewModel.multiplier)
        val multiplier = getMultiplierText()
        return pattern.highlightText(multiplier, requireContext().getColorCompat(R.color.saffron))
    }

    /**
     * For example, a multiplier of 3 produces "x3", which is the same text used for the badge and
     * for the highlight.
     */
    private fun getMultiplierText(): String = "x%d".format(viewModel.multiplier)

    override fun afterAnimation(enter: Boolean) {
        super.afterAnimation(enter)
        // The callback fires only when the exit animation ends, not on entry, and it always
        // receives the original bonus whether or not the offer was taken.
        if (!enter) {
            callback?.onDialogClosed(viewModel.originalBonus)
        }
    }

    // Looks for a callbacks provider in the parent fragment, then in its started child fragments, then in the activity.
    override val callback: MultiplyBonusDialogCallbacks?
        get() {
            // The parent fragment is used only if it implements the provider. Otherwise the search
            // checks the parent's child fragments, taking the first one that is at least STARTED
            // and implements it, and then the activity. If none matches, the result is null and
            // onDialogClosed is skipped.
            return ((parentFragment?.takeIf { parentFragment is MultiplyBonusCallbacksProvider }
                ?: parentFragment?.childFragmentManager?.fragments?.firstOrNull { fragment ->
                    fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) && fragment is MultiplyBonusCallbacksProvider
                } ?: activity?.takeIf { it is MultiplyBonusCallbacksProvider }) as? MultiplyBonusCallbacksProvider)
                ?.multiplyBonusDialogCallbacks()
        }
}
