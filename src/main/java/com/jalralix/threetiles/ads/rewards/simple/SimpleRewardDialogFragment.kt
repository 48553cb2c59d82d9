/*
 * Builds and shows a reward dialog for one rewarded product. The companion's show packs the
 * product, campaign event, campaign snapshot, refill parameters and an optional video limit into
 * the fragment's arguments, then shows it through showSingleInstance under TAG. The title is
 * rebuilt on every read from the product's bonus: the finite booster amount picks a plural noun
 * for the bonus's booster type, and its digits are shown in white.
 */
package com.jalralix.threetiles.ads.rewards.simple

import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import app.ixnodor.getAsSnapshot
import app.span.highlightNumbers

import com.jalralix.threetiles.R
import com.jalralix.threetiles.dialogs.showSingleInstance
import com.jalralix.threetiles.gandalf.CampaignEvent
import com.jalralix.threetiles.gandalf.setCampaignEvent
import com.jalralix.threetiles.inapps.RefillParams
import com.jalralix.threetiles.inapps.model.RewardedProduct
import com.jalralix.threetiles.inapps.simple.boosterPlurals
import com.talvotix.sdk.model.Campaign

import dagger.hilt.android.AndroidEntryPoint
import game.boosters.singleBoosterType

@AndroidEntryPoint
class SimpleRewardDialogFragment : Hilt_SimpleRewardDialogFragment<SimpleRewardViewModel>(SimpleRewardViewModel::class) {

    companion object {
        const val TAG = "SimpleRewardDialogFragment"

        /**
         * Shows the dialog for [product] once; [rvLimit] and [rvLimitType] bound how many videos
         * may be watched for it.
         */
        fun show(
            fragmentManager: FragmentManager,
            product: RewardedProduct,
            event: CampaignEvent,
            campaign: Campaign,
            refillParams: RefillParams,
            rvLimit: Int?,
            rvLimitType: RvLimitType?,
        ) {
            SimpleRewardDialogFragment().apply {
                arguments = Bundle().apply {
                    setCampaignEvent(event)
                    // The single product is stored as a one-element list because this argument is
                    // written as a parcelable list.
                    putParcelableArrayList("ARG_PRODUCTS", arrayListOf(product))
                    putParcelable("ARG_CAMPAIGN", campaign.getAsSnapshot())
                    putParcelable("ARG_REFILL_PARAMS", refillParams)
                    // The limit keys are written only when a value is given, so a null limit or
                    // type leaves its key absent rather than storing a default.
                    rvLimit?.let { putInt("ARG_RV_LIMIT", it) }
                    // The type is stored as its ordinal (PerLevel 0, PerDay 1), so reordering the
                    // enum constants changes what stored arguments mean.
                    rvLimitType?.let { putInt("ARG_LIMIT_TYPE", it.ordinal) }
                }
            }.showSingleInstance(fragmentManager, TAG)
        }
    }

    /**
     * What the video limit counts: videos per level or per day.
     */
    enum class RvLimitType {
        PerLevel,
        PerDay
    }

    override val title: CharSequence
        get() {
            val starsCount = product.bonus.commonFiniteBoostersAmount
            val starsNoun = product.bonus.singleBoosterType
            val starsPlural = boosterPlurals(starsNoun)

            // The plural form is chosen by starsCount, for example one form for 1 and another for
            // 5; the count and noun then fill the title format in that order.
            val pluralStars = resources.getQuantityString(starsPlural, starsCount)
            val text = getString(R.string.product_get_stars_title, starsCount, pluralStars)

            val starColor = ContextCompat.getColor(requireContext(), R.color.white)
            return highlightNumbers(text, starColor)
        }

    override val message: CharSequence
        get() = getString(R.string.get_stars_desc)

}
