/*
 * Shows a subscription offer as a promo dialog, with up to six bonus goods, a price line, legal
 * links and a close control. onViewCreated closes the dialog at once when the view model has no
 * subscription product. Otherwise it wires the buy button and runs the setup steps. The buy button
 * and price start hidden and appear once the view model's billing product flow emits a non-null
 * product; a progress indicator fades in only if that takes longer than 500 ms. After the enter
 * animation, the visible bonus icons plus the no-ads icon go to createOfferBoostersAnimator, and
 * that animator is cancelled before the exit animation.
 */
package com.jalralix.threetiles.subscription.offer2

import android.animation.Animator
import android.annotation.SuppressLint
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.Group
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.transition.TransitionManager
import app.billing3.createPriceNumberFormat
import app.billing3.setupCurrency
import com.jalralix.threetiles.boosters.BoosterType
import com.jalralix.threetiles.databinding.DialogSubscriptionOffer2Binding
import com.jalralix.threetiles.gandalf.CampaignEvent
import com.jalralix.threetiles.gandalf.setCampaignEvent
import com.jalralix.threetiles.gandalf.tools.CampaignSnapshot
import com.jalralix.threetiles.utils.animation.cancelWithoutNotification
import com.jalralix.threetiles.view.delegateClickTo
import com.jalralix.threetiles.view.outline.OutlineAndShadowTextView
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import app.dialog.DialogCreator
import app.dialog.DialogType
import java.util.ArrayList
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import app.refill.RefillAction
import app.sound.bindClickSound
import tile.master.connect.matching.game.R
import app.util.getColorCompat
import app.util.openWebPage

@AndroidEntryPoint
class SubscriptionOffer2Dialog : Hilt_SubscriptionOffer2Dialog<SubscriptionOffer2ViewModel>(SubscriptionOffer2ViewModel::class) {

    private val binding by viewBinding(DialogSubscriptionOffer2Binding::bind)
    override val layoutId: Int = R.layout.dialog_subscription_offer_2
    override val isDialogCancelable: Boolean = true
    override val isPromoDialog: Boolean = true
    /**
     * Lazy, so the binding is read only when this list is first requested; the list holds just the
     * content container.
     */
    override val transitionAnimateViews: List<View> by lazy { mutableListOf<View>(binding.content) }

    /**
     * Puts the product id, campaign snapshot and event into the new fragment's arguments; the
     * string keys are the contract with whatever reads these arguments.
     */
    class DialogFactory(
        private val productId: String,
        private val campaignSnapshot: CampaignSnapshot,
        private val event: CampaignEvent
    ) : DialogCreator(DialogType.SubscriptionOffer2) {

        override fun getInstance(): SubscriptionOffer2Dialog {
            return SubscriptionOffer2Dialog().also {
                val args = Bundle().apply {
                    setCampaignEvent(event)
                    putString("ARG_PRODUCT_ID", productId)
                    putParcelable("ARG_CAMPAIGN", campaignSnapshot)
                }
                it.arguments = args
            }
        }

    }

    /**
     * Null until the enter animation finishes; kept so beforeAnimation can stop it on exit.
     */
    private var boostersAnimation: Animator? = null
    private val priceFormat by lazy { createPriceNumberFormat() }

    /**
     * Uses icon visibility set earlier by setupBonus, so hidden slots are skipped; for example,
     * three goods give three icons plus noAdsIcon, four views in total.
     */
    override fun afterAnimation(enter: Boolean) {
        super.afterAnimation(enter)
        if (enter) {
            val list = ArrayList<View>()
            for (i in 0 until BOOSTERS_COUNT) {
                val view = getGoodIconView(i)
                if (view.isVisible) {
                    list.add(view)
                }
            }
            list.add(binding.noAdsIcon)
            boostersAnimation = createOfferBoostersAnimator(list)
        }

    }

    override fun beforeAnimation(enter: Boolean) {
        super.beforeAnimation(enter)
        if (!enter) {
            boostersAnimation?.cancelWithoutNotification()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Returning here skips every setup step below, so none of them runs without a product.
        if (viewModel.subscriptionProduct == null) {
            closeDialog()
            return
        }

        bindClickSound(binding.buyBtn) {
            viewModel.subscribe()
        }
        // Taps on the background and the header act like the buy button
        binding.background.delegateClickTo(binding.buyBtn)
        binding.header.delegateClickTo(binding.buyBtn)
        setupBonus()
        setupLinks()
        setupPrice()
        setupCloseButton()
    }

    @SuppressLint("SetTextI18n")
    private fun setupBonus() {
        // Goods map to slots by index: two goods show slots 0 and 1 and hide slots 2 to 5; goods
        // past the sixth are not shown.
        val subscriptionProduct = viewModel.subscriptionProduct ?: return
        val goods = subscriptionProduct.ixreRio
        for (i in 0 until BOOSTERS_COUNT) {
            val good = goods.getOrNull(i)
            if (good == null) {
                getGoodGroup(i).isVisible = false
            } else {
                getGoodGroup(i).isVisible = true
                getGoodIconView(i).apply {
                    // A good that is not a booster refill leaves the icon the layout already has.
                    getGoodIcon(good.goodType)?.let(::setImageResource)
                }
                getGoodAmountView(i).apply {
                    // A maxValue of 3, for example, shows as "+3".
                    text = "+" + good.maxValue
                    setTextColor(
                        requireContext().getColorCompat(
                            getGoodColor(good.goodType)
                        )
                    )
                }
            }
        }
    }


    /**
     * Each slot index picks one of six views in a fixed order; any index other than 0 to 4 falls
     * through to the last view, and the two sibling lookups below do the same.
     */
    private fun getGoodGroup(i: Int): Group {
        return when (i) {
            0 -> binding.booster11
            1 -> binding.booster12
            2 -> binding.booster13
            3 -> binding.booster21
            4 -> binding.booster22
            else -> binding.booster23
        }
    }

    private fun getGoodIconView(i: Int): ImageView {
        return when (i) {
            0 -> binding.boosterIcon11
            1 -> binding.boosterIcon12
            2 -> binding.boosterIcon13
            3 -> binding.boosterIcon21
            4 -> binding.boosterIcon22
            else -> binding.boosterIcon23
        }
    }

    private fun getGoodAmountView(i: Int): OutlineAndShadowTextView {
        return when (i) {
            0 -> binding.boosterAmount11
            1 -> binding.boosterAmount12
            2 -> binding.boosterAmount13
            3 -> binding.boosterAmount21
            4 -> binding.boosterAmount22
            else -> binding.boosterAmount23
        }
    }

    @DrawableRes
    private fun getGoodIcon(goodType: RefillAction): Int? {
        return when (goodType) {
            is RefillAction.BoosterRefill -> when (goodType.type) {
                BoosterType.HINT -> R.drawable.subs_hint
                BoosterType.UNDO -> R.drawable.subs_undo
                BoosterType.SHUFFLE -> R.drawable.subs_shuffle
                BoosterType.EXTRA_CELL -> R.drawable.subs_cell
                BoosterType.REVIVE -> R.drawable.subs_revive
            }
            else -> null
        }
    }

    @ColorRes
    private fun getGoodColor(goodType: RefillAction): Int {
        // Refills that are not boosters get the default banana_yellow; HINT and EXTRA_CELL share
        // banana_yellow5.
        return when (goodType) {
            is RefillAction.BoosterRefill -> when (goodType.type) {
                BoosterType.HINT -> R.color.banana_yellow5
                BoosterType.UNDO -> R.color.lemon_yellow
                BoosterType.SHUFFLE -> R.color.pale_blue
                BoosterType.EXTRA_CELL -> R.color.banana_yellow5
                BoosterType.REVIVE -> R.color.melon2
            }
            else -> R.color.banana_yellow
        }
    }

    private fun setupCloseButton() {
        bindClickSound(binding.closeLink) {
            viewModel.onCloseClicked()
        }
        bindClickSound(binding.closeBtn) {
            viewModel.onCloseClicked()
        }

        val closeSettings = viewModel.closeSettings

        // The text link is shown only when the cross button is not used; the cross itself stays as
        // the layout sets it until the delay ends.
        binding.closeLink.isVisible = !closeSettings.isCloseButtonCross

        // The cross button fades in after the configured delay
        if (closeSettings.isCloseButtonCross) {
            viewLifecycleOwner.lifecycleScope.launch {
                // The delay is set in seconds, so a value of 3 waits 3000 ms; the coroutine runs
                // in the view lifecycle scope and stops if the view is destroyed first.
                delay(closeSettings.closeButtonShowDelayS * 1000L)
                binding.closeBtn.isVisible = true
                // Alpha is reset to zero before animating so the button fades in from fully
                // transparent.
                binding.closeBtn.alpha = 0f
                binding.closeBtn.animate().alpha(1f).start()
            }
        }
    }

    private fun setupLinks() {
        bindClickSound(binding.termsOfUse) {
            context?.openWebPage(viewModel.termsOfUseLink)
        }
        bindClickSound(binding.privacyPolicy) {
            context?.openWebPage(viewModel.privacyPolicyLink)
        }

        // OR-ing the flag adds an underline and keeps the other paint flags.
        binding.closeLink.paintFlags = binding.closeLink.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        binding.termsOfUse.paintFlags = binding.termsOfUse.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        binding.privacyPolicy.paintFlags = binding.privacyPolicy.paintFlags or Paint.UNDERLINE_TEXT_FLAG
    }

    private fun setupPrice() {

        // isInvisible keeps the space of the button and price in the layout, while progress is set
        // to gone.
        binding.buyBtn.isInvisible = true
        binding.progress.isVisible = false
        binding.price.isInvisible = true

        // Progress is shown only if the product takes longer than 500 ms to arrive
        val showProgressJob = viewLifecycleOwner.lifecycleScope.launch {
            // This job is cancelled in the collector below, so progress never appears when a
            // product arrives within 500 ms.
            delay(500)
            binding.progress.alpha = 0f
            binding.progress.animate().alpha(1f).start()
            binding.progress.isVisible = true
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // flowWithLifecycle collects only while the view lifecycle is at least started, and
            // filterNotNull skips nulls until a product loads; each later emission formats the
            // price again.
            viewModel.billingProduct
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .filterNotNull()
                .collect { product ->
                    priceFormat.setupCurrency(product)
                    // setupCurrency runs first so the number is formatted in the product's
                    // currency.
                    val price = priceFormat.format(product.priceAsDouble)
                    // The trial and no-trial strings both take the formatted price as their
                    // argument.
                    val text = if (product.hasTrial) {
                        getString(R.string.tiles_subscription_conditions, price)
                    } else {
                        getString(R.string.tiles_subscription_conditions_no_trial, price)
                    }
                    binding.price.text = text
                    // Cancelling both the delayed job and a running fade keeps progress from
                    // showing up or fading in after the price is set.
                    showProgressJob.cancel()
                    binding.progress.animate().cancel()
                    // Skipped while the dialog's own animation runs, so the visibility changes
                    // below apply without a layout transition.
                    if (!isDialogAnimating) {
                        TransitionManager.beginDelayedTransition(binding.content)
                    }
                    binding.buyBtn.isVisible = true
                    binding.progress.isVisible = false
                    binding.price.isVisible = true
                }
        }
    }

    companion object {

        /**
         * Matches the six slots the getGood* lookups map to; setupBonus and afterAnimation loop
         * over indices 0 to 5.
         */
        private const val BOOSTERS_COUNT = 6

        const val TAG = "SubscriptionOfferDialog2"
    }
}
