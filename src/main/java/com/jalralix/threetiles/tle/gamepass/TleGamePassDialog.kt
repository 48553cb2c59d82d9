/*
 * Shows a themed promo dialog offering a game pass for a TLE type, built from a product, campaign,
 * refill params and an entry flag packed into the fragment arguments. When the view is created it
 * styles the views from the view model's theme, picks paid or free texts by the entry flag, and
 * keeps the buy button disabled behind a spinner until the view model's product details arrive.
 * Buying is delegated to the view model, and closing reports a declined result. The view model's
 * dialogClosedEvent is the single route to the callbacks, which are looked up again each time they
 * are used.
 */
package com.jalralix.threetiles.tle.gamepass

import android.os.Bundle
import android.view.View
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.transition.TransitionManager
import com.airbnb.lottie.LottieAnimationView
import com.jalralix.threetiles.databinding.DialogTleGamePassBinding
import com.jalralix.threetiles.dialogs.BaseDialogFragment.DialogCallback
import com.jalralix.threetiles.gandalf.CampaignEvent
import com.jalralix.threetiles.gandalf.setCampaignEvent
import com.jalralix.threetiles.inapps.RefillParams
import com.jalralix.threetiles.inapps.model.InAppProduct
import com.jalralix.threetiles.tle.data.TleType
import com.talvotix.sdk.model.Campaign
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import app.dialog.DialogCreator
import app.dialog.DialogType
import app.ixnodor.getAsSnapshot
import app.optional.putEnum
import app.billing3.setupCurrency
import app.collection.ui.getTleDialogHeaderAsset
import app.collection.ui.getTleGamePassDialogButtonBgResId
import app.collection.ui.getTleGamePassDialogButtonTextColorResId
import app.collection.ui.getTleGamePassDialogTextsFree
import app.collection.ui.getTleGamePassDialogTextsPaid
import app.collection.ui.getTleGamePassDialogTitleColorResId
import app.collection.ui.getTleGamePassPriceColorResId
import app.collection.ui.getTleLevelRvCloseBtnIcon
import app.collection.ui.setTleDialogBackground
import app.sound.bindClickSound
import app.util.getColorCompat
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import tile.master.connect.matching.game.R
import java.text.NumberFormat
import java.util.Locale

class TleGamePassDialog :
    Hilt_TleGamePassDialog<TleGamePassViewModel>(TleGamePassViewModel::class) {

    companion object {
        const val TAG = "TleGamePassDialog"
        const val ARG_IS_ENTER_TO_TLE = "ARG_IS_ENTER_TO_TLE"
    }

    class GamePassDialogBuilder(
        private val tleType: TleType,
        private val product: InAppProduct,
        private val event: CampaignEvent,
        private val campaign: Campaign,
        private val refillParams: RefillParams,
        private val isEnterToTle: Boolean
    ) : DialogCreator(DialogType.TleGamePass) {

        /**
         * The argument keys are plain strings; the single product is wrapped in a one-element list
         * under ARG_PRODUCTS, the campaign is stored as its snapshot, and the campaign event is
         * written into the same bundle.
         */
        override fun getInstance(): TleGamePassDialog {
            return TleGamePassDialog().apply {
                arguments = Bundle().apply {
                    putBoolean(ARG_IS_ENTER_TO_TLE, isEnterToTle)
                    putEnum("tleType", tleType)
                    putParcelable("ARG_CAMPAIGN", campaign.getAsSnapshot())
                    putParcelableArrayList("ARG_PRODUCTS", arrayListOf(product))
                    putParcelable("ARG_REFILL_PARAMS", refillParams)
                    setCampaignEvent(event)
                }
            }
        }
    }

    private val binding: DialogTleGamePassBinding by viewBinding(DialogTleGamePassBinding::bind)

    override val showDim: Boolean = true
    override val isPromoDialog: Boolean = true
    override val isDialogCancelable: Boolean = true
    override val layoutId: Int
        get() = R.layout.dialog_tle_game_pass
    override val dimView: View
        get() = binding.dim

    override val lottieIcon: LottieAnimationView
        get() = binding.icon

    /**
     * The content view is the only view handed to the base dialog's transition animation.
     */
    override val transitionAnimateViews: List<View>
        get() = mutableListOf<View>().also {
            it += binding.content
        }

    /**
     * Created once per dialog instance on first use; each product emission reconfigures this same
     * instance through setupCurrency before formatting.
     */
    private val priceFormat: NumberFormat by lazy { createPriceFormat() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupContent()

        setupPrice()

        bindClickSound(binding.buyBtn) {
            viewModel.buy()
        }

        bindClickSound(binding.closeBtn, listener = ::onCloseClicked)

        // A null event value counts as not purchased, so it goes to the denied callback.
        viewModel.dialogClosedEvent.observe(viewLifecycleOwner) { handleGamePassResult(it == true) }
    }

    /**
     * The spinner is shown and the price is hidden with isInvisible, so it keeps its layout space.
     * The button is disabled and half transparent, so nothing can be bought before a price is
     * known.
     */
    private fun setupPrice() {
        binding.progress.isVisible = true
        binding.price.isInvisible = true
        binding.buyBtn.isEnabled = false
        binding.buyBtn.alpha = 0.5f

        // flowWithLifecycle collects only while the view lifecycle is at least STARTED and
        // resubscribes after that. filterNotNull skips null details, so the loading state stays
        // until real details arrive.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.productDetails
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .filterNotNull()
                .collect {
                    priceFormat.setupCurrency(it)
                    // Fraction digits are capped at two, so a priceAsDouble of 4.999 formats its
                    // number part as 5.00.
                    val formattedPrice = priceFormat.format(it.priceAsDouble)
                    binding.price.text = resources.getString(
                        R.string.tiles_xmas_advent_tle_start_popover_paid_price_info_subtitle,
                        formattedPrice
                    )

                    // When the dialog's own entry animation is not running, the layout change is
                    // animated and the button fades in over 700 ms. During that animation the
                    // alpha is set straight to 1 instead.
                    if (!isDialogAnimating) {
                        TransitionManager.beginDelayedTransition(binding.root)
                        binding.buyBtn.animate()
                            .setDuration(700L)
                            .alpha(1f)
                            .start()
                    } else {
                        binding.buyBtn.alpha = 1f
                    }

                    // These steps run in both branches, and this is the only place the button is
                    // enabled, so it stays disabled if details never arrive.
                    binding.price.isVisible = true
                    binding.progress.isVisible = false
                    binding.buyBtn.isEnabled = true
                }
        }
    }

    private fun setupContent() {
        val theme = viewModel.theme

        binding.closeBtn.setImageResource(getTleLevelRvCloseBtnIcon(theme))
        binding.dim.setTleDialogBackground(theme)
        // The title colour is applied only when the theme supplies a resource; otherwise the
        // layout's colour remains.
        getTleGamePassDialogTitleColorResId(theme)?.also {
            binding.title.setTextColor(requireContext().getColorCompat(it))
        }
        binding.buyBtn.setTextColor(requireContext().getColorCompat(getTleGamePassDialogButtonTextColorResId(theme)))
        binding.price.setTextColor(requireContext().getColorCompat(getTleGamePassPriceColorResId(theme)))

        binding.buyBtn.setBackgroundResource(getTleGamePassDialogButtonBgResId(theme))
        binding.icon.setAnimation(theme.getTleDialogHeaderAsset())

        // The texts helpers must return a destructurable value whose first three components are
        // the title, message and button string resource ids.
        val (titleStrId, msgStrId, btnTitleStrId) = if (viewModel.isEnterToTle) {
            getTleGamePassDialogTextsPaid(viewModel.theme)
        } else {
            getTleGamePassDialogTextsFree(viewModel.theme)
        }
        binding.title.setText(titleStrId)
        binding.message.setText(msgStrId)
        binding.buyBtn.setText(btnTitleStrId)
    }

    /**
     * Closing does not call the callbacks directly. The false result comes back through
     * dialogClosedEvent to handleGamePassResult.
     */
    fun onCloseClicked(view: View) {
        viewModel.closeWithResult(false)
    }

    /**
     * When no provider is found, callback is null and neither outcome is delivered.
     */
    fun handleGamePassResult(isPurchased: Boolean) {
        if (isPurchased) {
            callback?.onGamePassPurchased(viewModel.tleType, viewModel.isEnterToTle)
        } else {
            callback?.onGamePassDenied(viewModel.tleType, viewModel.isEnterToTle)
        }
    }

    interface CallbackProvider {
        fun tleGamePassDialogCallbacks(): Callbacks
    }

    /**
     * onDialogDismissed and onGamePassDenied default to doing nothing, so implementers must supply
     * only onGamePassPurchased.
     */
    interface Callbacks : DialogCallback {
        override fun onDialogDismissed() {}
        fun onGamePassPurchased(tleType: TleType, isEnterToTle: Boolean)
        fun onGamePassDenied(tleType: TleType, isEnterToTle: Boolean) {}
    }

    // Provider lookup order: parent fragment, a started sibling fragment, then the activity.
    override val callback: Callbacks?
        get() {
            // The sibling search takes the first fragment in the parent's child manager that is at
            // least STARTED and implements the provider. Because this getter runs on each access,
            // it follows the fragments' current states.
            val provider = parentFragment as? CallbackProvider
                ?: parentFragment?.childFragmentManager?.fragments?.find { fragment ->
                    fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) && fragment is CallbackProvider
                } as? CallbackProvider
                ?: activity as? CallbackProvider
            return provider?.tleGamePassDialogCallbacks()
        }

    /**
     * The fixed US locale keeps the grouping and decimal separators independent of the device
     * locale.
     */
    private fun createPriceFormat() = NumberFormat.getCurrencyInstance(Locale.US)
        .apply { maximumFractionDigits = 2 }

}
