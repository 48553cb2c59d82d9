/*
 * Shows a reward popup whose title names the original booster bonus and whose badge shows the
 * multiplier of the offered product over it. The popup is tied to WelcomeBackViewModel through its
 * base class. The companion show method packs the product, the original bonus and campaign event
 * data into the fragment arguments, and the view model reads them back from saved state. The title
 * and badge are computed from the view model's bonus values. A header animator registered at
 * construction is started once the view exists.
 */
package com.jalralix.threetiles.welcomeback

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import com.jalralix.threetiles.gandalf.CampaignEvent
import com.jalralix.threetiles.inapps.model.BonusType
import com.jalralix.threetiles.inapps.model.ProductBonus
import com.jalralix.threetiles.inapps.model.RewardedProduct
import dialogs.DialogPresenter
import gandalfevents.EventBundleWriter
import tile.master.connect.matching.game.R
import rewardpopup.DialogHeaderAnimator
import textstyle.ColorResolver
import textstyle.TitleFormatter

class WelcomeBackDialog : Hilt_WelcomeBackDialog(WelcomeBackViewModel::class) {

    override val message: CharSequence
        get() = getString(R.string.double_bonus_popup_subtitle_3tiles)

    override val title: CharSequence
        get() = buildTitle()

    private fun buildTitle(): CharSequence {
        // Picks the plural resource by bonus type: HINTS and UNDOS each have their own, and every
        // other type falls back to the shuffle wording.
        val titleRes: Int = when (viewModel.originalBonus.type) {
            BonusType.HINTS -> R.plurals.booster_hint_3tiles_plurals
            BonusType.UNDOS -> R.plurals.booster_undo_3tiles_plurals
            else -> R.plurals.booster_shuffle_3tiles_plurals
        }

        // The quantity string agrees with commonAmount; for example, a count of 1 picks the
        // singular form and 3 the plural. The same count also fills the title's first format
        // argument.
        val boosterTerm = resources.getQuantityString(titleRes, viewModel.originalBonus.commonAmount)
        val title = getString(
            R.string.double_bonus_popup_title_3tiles,
            viewModel.originalBonus.commonAmount,
            boosterTerm
        )

        // The count as text and the saffron colour go to TitleFormatter together with the finished
        // title, so the number it receives matches what getString inserted.
        val boostersCountStrValue = viewModel.originalBonus.commonAmount.toString()
        val boostersCountColor = ColorResolver.resolve(requireContext(), R.color.saffron)

        return TitleFormatter.format(title, boostersCountStrValue, boostersCountColor)
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.multiplyBadge.isVisible = true
        // The badge shows x followed by the integer multiplier from the view model; for example, a
        // product amount of 6 over an original amount of 3 shows x3.
        binding.multiplyBadge.text = "x${viewModel.getMultiplier()}"
        binding.tvTitle.maxLines = 2

        // Looks up the animator registered in init; when find yields null, the ?. call skips the
        // animations without error.
        val animator = DialogHeaderAnimator.find(this)

        animator?.startAnimations(
            header = binding.imvAnimatedHeader,
            icon = binding.imvRefillIcon
        )
    }

    init {
        // The initializer runs before any lifecycle callback, so the animator is already attached
        // when onViewCreated looks it up.
        DialogHeaderAnimator.attach(this)
    }

    companion object {

        /**
         * Sets the arguments on the dialog before handing it to DialogPresenter under TAG, so the
         * view model can read them from saved state.
         */
        fun show(
            fragmentManager: FragmentManager,
            product: RewardedProduct,
            originalBonus: ProductBonus,
            gandalfEvent: CampaignEvent
        ) {
            val dialog = WelcomeBackDialog()

            val arguments = Bundle().also { args ->
                args.putParcelable("product", product)
                // Stored under ARG_ORIGINAL_BONUS because WelcomeBackViewModel reads originalBonus
                // with this same key and throws if it is absent.
                args.putParcelable(WelcomeBackDialog.ARG_ORIGINAL_BONUS, originalBonus)
                EventBundleWriter.write(args, gandalfEvent)
            }

            dialog.arguments = arguments
            DialogPresenter.show(dialog, fragmentManager, WelcomeBackDialog.TAG)
        }

        const val TAG: String = "WelcomeBackDialog"

        const val ARG_ORIGINAL_BONUS: String = "ARG_ORIGINAL_BONUS"
    }
}
