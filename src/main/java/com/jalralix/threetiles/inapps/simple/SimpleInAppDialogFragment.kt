/*
 * Shows a single in-app purchase offer dialog for one product and its booster bonus. The companion
 * show packs the campaign snapshot, a one-item product list, refill params, optional view params
 * and the campaign event into arguments, then displays the fragment. The view model supplies
 * products, viewParams and theme. Once the view exists, onViewCreated fills the title, message and
 * animated header from the product's bonus and routes the buy and close taps to the view model.
 */
package com.jalralix.threetiles.inapps.simple

import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentManager
import app.ixnodor.getAsSnapshot
import app.collection.ui.tleBoosterOfferDialogTitleColorResId
import app.remoteconfig.RemoteConfig
import app.sound.bindClickSound
import app.span.highlightNumbers
import app.util.getColorCompat
import app.levels.isTle
import belnoro.dialogBoosterHeader
import belnoro.setBoosterHeaderColors
import belnoro.setupTleBoostersNotice
import com.jalralix.threetiles.boosters.BoosterType
import com.jalralix.threetiles.databinding.DialogSingleInappBinding
import com.jalralix.threetiles.dialogs.showSafe
import com.jalralix.threetiles.gandalf.CampaignEvent
import com.jalralix.threetiles.gandalf.setCampaignEvent
import com.jalralix.threetiles.inapps.RefillParams
import com.jalralix.threetiles.inapps.model.InAppProduct
import com.jalralix.threetiles.view.lottie.TrueLottieAnimationView
import com.talvotix.sdk.model.Campaign
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import game.boosters.singleBoosterType
import javax.inject.Inject
import tile.master.connect.matching.game.R

@AndroidEntryPoint
class SimpleInAppDialogFragment
    : Hilt_SimpleInAppDialogFragment<SimpleInAppViewModel>(SimpleInAppViewModel::class) {

    private val binding: DialogSingleInappBinding by viewBinding(DialogSingleInappBinding::bind)
    // Resolved on first use from the first product; an empty list makes first() throw, and a
    // non-InAppProduct element makes the !! throw.
    private val product: InAppProduct by lazy { (viewModel.products.first() as? InAppProduct)!! }
    private val isExtraCellEnabled: Boolean by lazy {
        // A missing key, a null map or a non-Boolean value all give false.
        viewModel.viewParams?.get("second_cell_enabled") as? Boolean ?: false
    }
    @Inject
    lateinit var remoteConfig: RemoteConfig

    override val layoutId: Int
        get() = R.layout.dialog_single_inapp

    override val dimView: View
        get() = binding.dim

    override val lottieIcon: TrueLottieAnimationView
        get() = binding.imvAnimatedHeader

    override val transitionAnimateViews: List<View> by lazy {
        mutableListOf<View>(binding.dialogContent, binding.imvAnimatedHeader)
    }

    override val isPromoDialog: Boolean = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Setup runs after super.onViewCreated so the binding reads from the created view.
        super.onViewCreated(view, savedInstanceState)

        setupTitle()
        setupMessage()
        setupHeader()

        with(binding) {
            bindClickSound(buyBtn) {
                viewModel.onProductClicked(product)
            }
            bindClickSound(btnClose) {
                viewModel.onCloseClicked()
            }
            // The bonus's game mode decides what the TLE boosters notice shows.
            val game = product.bonus
            setupTleBoostersNotice(tleBoostersNoticeText,
                    tleBoostersNoticeIcon,
                    game.gameMode,
                    viewModel.theme,
                    remoteConfig)
        }
    }

    private fun setupHeader() {
        binding.imvAnimatedHeader.setAnimation(
                requireContext().dialogBoosterHeader(product.bonus, viewModel.theme).lottieAsset
        )
        binding.imvAnimatedHeader.setBoosterHeaderColors(product.bonus, viewModel.theme)
    }

    private fun setupMessage() {
        // Checks run in order, so a bonus with both a finite EXTRA_CELL and a finite REVIVE
        // booster gets the extra-cell text.
        val resId = when {
            product.bonus.hasFiniteBooster(BoosterType.EXTRA_CELL) -> getNonTleOfferString()
            product.bonus.hasFiniteBooster(BoosterType.REVIVE) -> R.string.tiles_single_offer_view_revive_subtitle
            else -> R.string.tiles_single_offer_view_subtitle
        }

        binding.message.setText(resId)
    }

    @StringRes
    private fun getNonTleOfferString(): Int {
        // With second_cell_enabled set to true, the per-level cells subtitle is shown; otherwise
        // the plain add-cell subtitle is shown.
        return if (isExtraCellEnabled) {
            R.string.tiles_add_cells_per_level_subtitle
        } else {
            R.string.tiles_single_offer_view_addcell_subtitle
        }
    }

    private fun setupTitle() {
        val finiteBoostersAmount = product.bonus.commonFiniteBoostersAmount
        val boostersPluralRes = if(product.bonus.gameMode.isTle()) {
            boosterPlurals(product.bonus.singleBoosterType)
        } else {
            boosterPlurals(product.bonus.singleBoosterType)
        }

        // The plural form is picked by the finite booster count, so a count of 3 selects the form
        // for 3, and both the count and that word are formatted into the title.
        val plural = resources.getQuantityString(boostersPluralRes,
                finiteBoostersAmount)
        val title = getString(R.string.tiles_single_offer_price_title,
                finiteBoostersAmount,
                plural)

        // Numbers in the title are tinted saffron; a theme colour, when present, then sets the
        // colour of the whole title text.
        binding.title.text = highlightNumbers(title, requireContext().getColorCompat(R.color.saffron))

        val colorRes = tleBoosterOfferDialogTitleColorResId(viewModel.theme)
        if(colorRes != null) {
            binding.title.setTextColor(requireContext().getColor(colorRes))
        }
    }

    companion object {
        const val TAG = "SimpleInappDialogFragment"
        const val ARG_REFILL_PARAMS = "refill_params"

        fun show(
                fragmentManager: FragmentManager,
                event: CampaignEvent,
                campaign: Campaign,
                product: InAppProduct,
                refillParams: RefillParams,
                viewParams: HashMap<String, Any?>? = null
        ) {
            val args = Bundle()
            args.putParcelable("ARG_CAMPAIGN", campaign.getAsSnapshot())
            args.putParcelableArrayList("ARG_PRODUCTS", arrayListOf(product))
            args.putParcelable("ARG_REFILL_PARAMS", refillParams)
            // View params are stored only when given, so without them the extra-cell flag reads as
            // false.
            viewParams?.let { args.putSerializable("ARG_VIEW_PARAMS", it) }
            args.setCampaignEvent(event)

            // The dialog is shown through showSafe under TAG.
            SimpleInAppDialogFragment()
                    .apply { arguments = args }
                    .showSafe(fragmentManager, TAG)
        }
    }
}
