/*
 * Shows a subscription promo dialog that closes itself when the view model has no subscription
 * product, and otherwise binds up to five gift slots, the legal links, the title and the price.
 * Title and price wait for the view model's billing product flow. Until a non-null product
 * arrives, the buy button is disabled and half transparent and a progress view stands in for the
 * price. Once the dialog's enter animation ends, the visible gift icons and the no-ads icon are
 * animated together, and that animator is cancelled when the exit animation begins.
 */
package com.jalralix.threetiles.subscription.offer3

import android.animation.Animator
import android.annotation.SuppressLint
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.Group
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.transition.TransitionManager
import app.billing3.createPriceNumberFormat
import app.billing3.setupCurrency
import app.sound.bindClickSound
import app.dialog.DialogCreator
import app.dialog.DialogType
import app.refill.RefillAction
import app.util.getColorCompat
import app.util.openWebPage
import com.jalralix.threetiles.boosters.BoosterType
import com.jalralix.threetiles.databinding.DialogSubscriptionOffer3Binding
import com.jalralix.threetiles.gandalf.CampaignEvent
import com.jalralix.threetiles.gandalf.setCampaignEvent
import com.jalralix.threetiles.gandalf.tools.CampaignSnapshot
import com.jalralix.threetiles.subscription.offer2.createOfferBoostersAnimator
import com.jalralix.threetiles.utils.animation.cancelWithoutNotification
import com.jalralix.threetiles.view.delegateClickTo
import com.jalralix.threetiles.view.outline.OutlineAndShadowTextView
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import tile.master.connect.matching.game.R
import java.text.NumberFormat

class SubscriptionOffer3Dialog :
    Hilt_SubscriptionOffer3Dialog<SubscriptionOffer3ViewModel>(SubscriptionOffer3ViewModel::class) {

    override val layoutId: Int
        get() = R.layout.dialog_subscription_offer_3

    override val isPromoDialog: Boolean
        get() = true

    /**
     * Built lazily and then reconfigured with setupCurrency for each billing product before
     * formatting, so the currency always follows the product being shown.
     */
    private val priceFormat: NumberFormat by lazy {
        createPriceNumberFormat()
    }

    override val isDialogCancelable: Boolean
        get() = true

    private val binding by viewBinding(DialogSubscriptionOffer3Binding::bind)
    /**
     * Stays null until the first enter animation finishes. It is created in afterAnimation and
     * cancelled without notification in beforeAnimation on exit.
     */
    private var boostersAnimation: Animator? = null

    override val transitionAnimateViews: List<View> by lazy {
        mutableListOf(
            binding.root,
        )
    }

    /**
     * Fills slot i from gift i of the product's ixreRio list, and hides a slot with no gift. For
     * example, three gifts leave slots 0 to 2 visible and slots 3 and 4 GONE. A gift of maxValue 3
     * shows as "+3".
     */
    @SuppressLint("SetTextI18n")
    private fun setupBonus() {
        // onViewCreated already closes the dialog in this case, so this return only guards against
        // a null product reaching here.
        val product = viewModel.subscriptionProduct ?: return
        val gifts = product.ixreRio

        (0 until BOOSTERS_COUNT).forEach { index ->
            val gift = gifts.getOrNull(index)
            if (gift == null) {
                getGoodGroup(index).visibility = View.GONE
                return@forEach
            } else {
                getGoodGroup(index).visibility = View.VISIBLE
            }

            // Non-booster gifts get no icon from getGoodIcon, so their slot keeps whatever image
            // the layout sets.
            getGoodIcon(gift.goodType)?.let {
                getGoodIconView(index).setImageResource(it)
            }
            getGoodTitleView(index).run {
                text = "+${gift.maxValue}"
                setTextColor(requireContext().getColorCompat(getGoodColor(gift.goodType)))
            }
        }
    }

    /**
     * Each booster type has its own colour. Any refill action that is not a booster refill falls
     * back to banana_yellow.
     */
    @ColorRes
    private fun getGoodColor(goodType: RefillAction): Int {
        return when (goodType) {
            is RefillAction.BoosterRefill -> when (goodType.type) {
                BoosterType.UNDO -> R.color.lemon_yellow
                BoosterType.HINT -> R.color.banana_yellow5
                BoosterType.SHUFFLE -> R.color.pale_blue
                BoosterType.EXTRA_CELL -> R.color.banana_yellow5
                BoosterType.REVIVE -> R.color.melon2
            }
            else -> R.color.banana_yellow
        }
    }

    @DrawableRes
    private fun getGoodIcon(goodType: RefillAction): Int? {
        return when (goodType) {
            is RefillAction.BoosterRefill -> when (goodType.type) {
                BoosterType.UNDO -> R.drawable.ic_subs_undo_3
                BoosterType.HINT -> R.drawable.ic_subs_hint_3
                BoosterType.SHUFFLE -> R.drawable.ic_subs_shuffle_3
                BoosterType.EXTRA_CELL -> R.drawable.ic_subs_cell_3
                BoosterType.REVIVE -> R.drawable.ic_subs_revive_3
            }
            else -> null
        }
    }

    /**
     * The icon, title and group lookups must keep the same index order, or a slot's parts would
     * come from different gifts. Index 4, and any index above 3, maps to the last slot.
     */
    private fun getGoodIconView(index: Int): ImageView {
        return when (index) {
            0 -> binding.boosterIcon11
            1 -> binding.boosterIcon12
            2 -> binding.boosterIcon13
            3 -> binding.boosterIcon21
            else -> binding.boosterIcon22
        }
    }

    private fun getGoodTitleView(index: Int): OutlineAndShadowTextView {
        return when (index) {
            0 -> binding.boosterTitle11
            1 -> binding.boosterTitle12
            2 -> binding.boosterTitle13
            3 -> binding.boosterTitle21
            else -> binding.boosterTitle22
        }
    }

    private fun getGoodGroup(index: Int): Group {
        return when (index) {
            0 -> binding.booster11
            1 -> binding.booster12
            2 -> binding.booster13
            3 -> binding.booster21
            else -> binding.booster22
        }
    }

    private fun setupLinks() {
        with(binding) {
            bindClickSound(termsOfUse) {
                // context is null once the fragment is detached, so a late click opens nothing.
                context?.let { it.openWebPage(viewModel.termsOfUseLink) }
            }
            bindClickSound(privacyPolicy) {
                context?.let { it.openWebPage(viewModel.privacyPolicyLink) }
            }

            // OR-ing the flag adds an underline and keeps the flags the text views already have.
            binding.termsOfUse.paintFlags = binding.termsOfUse.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            binding.privacyPolicy.paintFlags =
                binding.privacyPolicy.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        }
    }

    /**
     * Starts in a waiting state: the buy button and sparkles are at half alpha, the price is
     * invisible, and buying is disabled. Everything is restored only when a billing product is
     * collected.
     */
    private fun setupPrice() {
        val views = listOf(
            binding.buyBtn,
            binding.sparkle1,
            binding.sparkle2,
        )

        views.forEach {
            it.alpha = 0.5f
        }

        binding.progress.visibility = View.VISIBLE
        binding.price.visibility = View.INVISIBLE
        binding.buyBtn.isEnabled = false
        binding.price.setText(R.string.tiles_thank_you_subscription_popover_trial)

        // flowWithLifecycle pauses collection while the view lifecycle is below STARTED and
        // restarts it afterwards, so this block can run more than once for the same product.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.billingProduct
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .filterNotNull()
                .collect { product ->
                    priceFormat.setupCurrency(product)
                    val priceString = priceFormat.format(product.priceAsDouble)
                    // The trial and no-trial strings both take the formatted price as their
                    // argument. A product with hasTrial false gets the no-trial conditions text.
                    val stringResourceId = if (product.hasTrial) {
                        R.string.tiles_thank_you_subscription_popover_trial
                    } else {
                        R.string.tiles_subscription_conditions_no_trial
                    }
                    binding.price.text = resources.getString(stringResourceId, priceString)

                    // A layout transition is started only when the dialog's own enter or exit
                    // animation is not running.
                    if (!isDialogAnimating) {
                        TransitionManager.beginDelayedTransition(binding.root)
                    }

                    binding.price.visibility = View.VISIBLE
                    binding.progress.visibility = View.GONE
                    binding.buyBtn.isEnabled = true

                    // Fades the three views from 0.5 to full opacity over 700 ms.
                    views.forEach {
                        it.animate().setDuration(700L).alpha(1f)
                            .start()
                    }
                }
        }
    }

    /**
     * Changes the title and subtitle only for products without a trial. Trial products keep the
     * text set in the layout.
     */
    private fun setupTitle() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.billingProduct
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .filterNotNull()
                .collect { product ->
                    if (!product.hasTrial) {
                        binding.title.setText(R.string.tiles_thank_you_non_trial_subscription_popover_title)
                        binding.subtitle.setText(R.string.tiles_thank_you_non_trial_subscription_popover_subtitle)
                    }
                }
        }
    }

    /**
     * Reads slot visibility set earlier by setupBonus, so only slots that have a gift are
     * animated, in slot order. The no-ads icon is always added last.
     */
    override fun afterAnimation(enter: Boolean) {
        super.afterAnimation(enter)

        if (enter) {
            // animate boosters

            val icons = mutableListOf<View>()
            for (i in 0 until BOOSTERS_COUNT) {
                val it = getGoodIconView(i)
                if (it.getVisibility() == View.VISIBLE) {
                    icons.add(it)
                }
            }
            icons.add(binding.boosterIcon23NoAds)
            boostersAnimation = createOfferBoostersAnimator(icons)
        }
    }

    /**
     * Stops the boosters animation before the exit animation starts, without firing its listeners.
     */
    override fun beforeAnimation(enter: Boolean) {
        super.beforeAnimation(enter)

        if (!enter) {
            boostersAnimation?.cancelWithoutNotification()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without a subscription product none of the views are bound. The dialog closes and setup
        // stops here.
        if (viewModel.subscriptionProduct == null) {
            closeDialog()
            return
        }

        bindClickSound(binding.buyBtn) { viewModel.subscribe() }
        bindClickSound(binding.closeBtn) { viewModel.onCloseClicked() }

        // Taps on the background and the header are passed on to the buy button, so they also
        // subscribe.
        binding.background.delegateClickTo(binding.buyBtn)
        binding.header.delegateClickTo(binding.buyBtn)

        setupTitle()
        setupBonus()
        setupLinks()
        setupPrice()
        setupNoAdsFont()
    }

    private fun setupNoAdsFont() {
        // A resource boolean selects grobold or gilroy_heavy for the no-ads title.
        val font = if (resources.getBoolean(R.bool.supportsGroboldFont)) {
            R.font.grobold
        } else {
            R.font.gilroy_heavy
        }
        binding.boosterTitle23NoAds.typeface =
            ResourcesCompat.getFont(requireContext(), font)
    }

    /**
     * Packs the campaign event, the product id under "ARG_PRODUCT_ID" and the campaign snapshot
     * under "ARG_CAMPAIGN" into the arguments of a new dialog instance.
     */
    class DialogFactory(
        private val productId: String,
        private val campaignSnapshot: CampaignSnapshot,
        private val event: CampaignEvent,
    ) : DialogCreator(DialogType.SubscriptionOffer3) {

        override fun getInstance(): SubscriptionOffer3Dialog = SubscriptionOffer3Dialog().apply {
            arguments = Bundle().also {
                it.setCampaignEvent(event)
                it.putString("ARG_PRODUCT_ID", productId)
                it.putParcelable("ARG_CAMPAIGN", campaignSnapshot)
            }
        }
    }

    companion object {

        const val TAG = "SubscriptionOffer3Dialog"

        /**
         * Must equal the number of slots covered by getGoodIconView, getGoodTitleView and
         * getGoodGroup; gifts beyond this count are not shown.
         */
        private const val BOOSTERS_COUNT = 5
    }
}
