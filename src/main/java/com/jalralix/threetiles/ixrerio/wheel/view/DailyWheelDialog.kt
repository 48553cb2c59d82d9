/*
 * Shows a daily prize wheel in a dialog. View model state is mapped to booster wheel items and
 * drawn, a spin request from the view model rotates the wheel to the chosen item, and a refill
 * animation then plays that item's bonus. isProductAnimationActive is the shared gate: it is set
 * true when a spin starts and false when the refill animation ends, and while it is true it holds
 * back wheel redraws, blocks spin clicks and delays the close that follows a completed wheel. The
 * spin area is rebuilt by updateButtonsAndTexts on every relevant change, according to whether the
 * next spin needs an in-app purchase, a rewarded product or nothing.
 */
package com.jalralix.threetiles.ixrerio.wheel.view

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import app.billing3.createPriceNumberFormat
import app.billing3.setupCurrency
import app.ixnodor.getAsSnapshot
import com.jalralix.threetiles.boosters.BoosterType
import com.jalralix.threetiles.ixrerio.wheel.vm.DailyWheelViewModel
import com.jalralix.threetiles.databinding.DialogOfferWheelBinding
import com.jalralix.threetiles.dialogs.wait.BaseLock
import com.jalralix.threetiles.dialogs.wait.StateFlowLock
import com.jalralix.threetiles.gandalf.CampaignEvent
import com.jalralix.threetiles.gandalf.setCampaignEvent
import com.jalralix.threetiles.inapps.model.InAppProduct
import com.jalralix.threetiles.inapps.model.Product
import com.jalralix.threetiles.inapps.model.RewardedProduct
import com.jalralix.threetiles.utils.view.setThrottledOnClickListener
import com.jalralix.threetiles.view.refill.RefillView
import com.jalralix.threetiles.wheel.BoosterWheelItem
import com.talvotix.sdk.model.Campaign
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import app.dialog.DialogCreator
import app.dialog.DialogType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.withContext
import app.ads.rewards.ErrorCode
import app.sound.SoundEffect
import app.sound.sound
import tile.master.connect.matching.game.R
import app.wheel.WheelType

@AndroidEntryPoint
class DailyWheelDialog : Hilt_DailyWheelDialog<DailyWheelViewModel>(DailyWheelViewModel::class) {

    internal companion object {
        const val TAG = "QuaneRoDialog"
        /**
         * Bundle key under which QuaneRoFactory stores the product list as a parcelable array
         * list.
         */
        const val ARG_PRODUCTS = "ARG_PRODUCTS"
    }

    override val isPromoDialog: Boolean = true

    internal val binding by viewBinding(DialogOfferWheelBinding::bind)

    override val layoutId: Int
        get() = R.layout.dialog_offer_wheel

    private val priceFormat by lazy {
        createPriceNumberFormat()
    }

    // Last wheel state rendered on screen
    private var shownState: DailyWheelViewModel.State? = null

    /**
     * Lazy because viewLifecycleOwner can only be read once the fragment's view exists.
     */
    override val enterAnimationLock: BaseLock by lazy {
        StateFlowLock(viewLifecycleOwner, viewModel.state)
    }

    /**
     * True from the moment a spin request is handled until the refill animation's end callback
     * clears it.
     */
    internal val isProductAnimationActive = MutableStateFlow(false)

    override val transitionAnimateViews: List<View>
        get() = mutableListOf<View>(binding.root)

    /**
     * AutoTransition runs fade out, ChangeBounds, fade in, so index 1 is the ChangeBounds step;
     * the counter text and icon are kept out of its bounds animation.
     */
    private val viewsTransition by lazy {
        AutoTransition().apply {
            getTransitionAt(1)?.apply {
                excludeTarget(binding.rvCounter, true)
                excludeTarget(binding.rvCounterIcon, true)
            }
        }
    }

    /**
     * setupUiStates draws the spin area at once, before any flow has emitted.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.closeBtn.setSoundClickListener(SoundEffect.WheelRobberyCloseClick) {
            viewModel.onCloseClicked()
        }

        setupWheel()
        setupSpinButton()

        setupUiStates()

        observeSpinRequest()
    }

    private fun setupWheel() {
        // Wheel updates are held back while a product animation is running
        combine(viewModel.state, isProductAnimationActive) { state, active ->
            when (active) {
                true -> null
                else -> state
            }
        }
            .filterNotNull()
            .onEach { state ->
                val wheelItemsAndModelItems = withContext(Dispatchers.Default) {
                    // Runs on Dispatchers.Default and takes the first type in this fixed order
                    // that the bonus holds a finite amount of, falling back to HINT; a bonus with
                    // UNDO and SHUFFLE shows UNDO.
                    state.items.map { item ->
                        val bonus = item.product.bonus
                        val single = listOf(
                            BoosterType.HINT,
                            BoosterType.UNDO,
                            BoosterType.SHUFFLE,
                            BoosterType.REVIVE,
                            BoosterType.EXTRA_CELL
                        ).firstOrNull { bonus.hasFiniteBooster(it) } ?: BoosterType.HINT
                        BoosterWheelItem(
                            single,
                            bonus.boosterAmount(single),
                            item.isGained,
                            state.isGolden
                        ) to item
                    }
                }
                val wheelItems = wheelItemsAndModelItems.map { it.first }

                // Compared by equals, so the items are reassigned only when their content changed.
                if (binding.wheel.wheelItems != wheelItems) {
                    binding.wheel.wheelItems = wheelItems
                }
                binding.wheel.changeWheelType(if (state.isGolden) WheelType.Golden else WheelType.Red)

                // Recorded so spin requests are resolved against the items actually drawn, not a
                // newer state that the gate held back.
                shownState = state
                updateButtonsAndTexts()
            }
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .launchIn(viewLifecycleOwner.lifecycleScope)


        // Closes once, after the wheel is complete and no product animation is running; if
        // completion arrives mid-refill, the close waits for the refill's end callback, and
        // take(1) stops any later emissions.
        viewModel.isWheelComplete
            .filter { it }
            .flatMapLatest { isProductAnimationActive.filter { isActive -> !isActive } }
            .take(1)
            .onEach { viewModel.close() }
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Each time the pointer touches a pin, a tick sounds and the pin animates.
        binding.wheel.doOnWheelTouchPin {
            soundEffectPlayer.play(SoundEffect.WheelPointerTick)
            binding.wheel.animatePin()
        }
    }

    private fun setupSpinButton() {
        // Clicks are ignored while a product animation is running.
        fun click() {
            if (!isProductAnimationActive.value) {
                sound(SoundEffect.WheelSpinClick)
                viewModel.onSpinClicked()
            }
        }

        binding.spin.setThrottledOnClickListener {
            click()
        }
        // For an in-app product, retry reloads the price details; otherwise it acts as a spin
        // click.
        binding.retryBtn.setOnClickListener {
            val product = viewModel.state.value?.nextSpinItem?.product
            if (product is InAppProduct) {
                viewModel.loadInAppProductsDetails()
            } else {
                click()
            }
        }
    }

    private fun setupUiStates() {
        updateButtonsAndTexts()

        // Loading changes only affect the layout when the next spin costs an in-app product.
        viewModel.isInAppProductsDetailsLoading
            .onEach {
                val product = viewModel.state.value?.nextSpinItem?.product
                if (product is InAppProduct) {
                    updateButtonsAndTexts()
                }
            }
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Loading states are debounced by 500 ms, other states pass at once
        viewModel.rvState
            .debounce { if (it?.code == ErrorCode.Loading) 500L else 0L }
            .onEach {
                // The handler reads viewModel.rvState.value again rather than the emitted value;
                // after a debounce both are the same.
                updateButtonsAndTexts()
            }
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * The layout is chosen by the next spin's product type: in-app, rewarded, or anything else,
     * which is treated as a free spin.
     */
    private fun updateButtonsAndTexts() {
        val nextSpinProduct = viewModel.state.value?.nextSpinItem?.product

        // Changes are animated only when the dialog's own enter or exit animation is not running
        // and the view is resumed; otherwise they apply at once.
        if (!isDialogAnimating && viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            TransitionManager.beginDelayedTransition(binding.root, viewsTransition)
        }

        if (nextSpinProduct is InAppProduct) {
            binding.adBadge.isVisible = false
            binding.rvCounterIcon.isVisible = false
            binding.rvCounter.isVisible = false
            binding.spinTitle.isVisible = true

            val isProductsDetailsLoading = viewModel.isInAppProductsDetailsLoading.value
            val priceDetails = viewModel.inAppProductsDetails[nextSpinProduct.id]
            // Three cases: price known shows the spin button and price; details still loading show
            // the progress bar; anything else shows the error texts and the retry button.
            if (priceDetails != null) {
                showTexts()
                binding.spin.isVisible = true
                binding.price.isVisible = true
                binding.progress.isVisible = false
                binding.retryBtn.isVisible = false

                // The currency is set from the price details before formatting, so the format
                // follows that product's currency.
                priceFormat.setupCurrency(priceDetails)
                binding.price.text = getString(
                    R.string.tiles_wheel_spin_with_price_subtitle,
                    priceFormat.format(priceDetails.priceAsDouble)
                )
            } else {
                if (isProductsDetailsLoading) {
                    showTexts()
                    binding.spin.isInvisible = true
                    binding.price.isInvisible = true
                    binding.progress.isVisible = true
                    binding.retryBtn.isVisible = false
                } else {
                    showTexts(true)
                    binding.spin.isInvisible = true
                    binding.price.isInvisible = true
                    binding.progress.isVisible = false
                    binding.retryBtn.isVisible = true
                }
            }
        } else if (nextSpinProduct is RewardedProduct) {
            val rvState = viewModel.rvState.value
            val isErrorState = rvState?.code == ErrorCode.Error
            val isLoadingState = rvState?.code == ErrorCode.Loading
            // The count from the state takes priority over the product's own count; a count of 1
            // or less is the last one.
            val rvCount = viewModel.state.value?.targetRvCount ?: nextSpinProduct.countToGetReward
            val isLastRvCount = rvCount <= 1
            binding.progress.isVisible = isLoadingState
            // On the last count the ad badge and spin title replace the counter; with
            // targetRvCount 3 and watchedRvCount 1 the counter reads "1/3" instead.
            binding.adBadge.isVisible = isLastRvCount
            binding.price.isInvisible = true
            // isInvisible keeps the button's space, so the layout does not shift while loading or
            // on error.
            binding.spin.isInvisible = isErrorState || isLoadingState
            binding.retryBtn.isVisible = isErrorState
            binding.spinTitle.isVisible = isLastRvCount
            binding.rvCounter.isVisible = !isLastRvCount
            binding.rvCounterIcon.isVisible = !isLastRvCount
            if (!isLastRvCount) {
                updateRvCounter(
                    viewModel.state.value?.watchedRvCount ?: 0,
                    viewModel.state.value?.targetRvCount ?: 1
                )
            }
            showTexts(isErrorState)
        } else {
            // Any other product type gets a plain spin button with no price, counter or progress.
            showTexts()
            binding.adBadge.isVisible = false
            binding.rvCounterIcon.isVisible = false
            binding.rvCounter.isVisible = false
            binding.spinTitle.isVisible = true
            binding.spin.isVisible = true
            binding.price.isInvisible = true
            binding.progress.isVisible = false
            binding.retryBtn.isVisible = false
        }
    }

    /**
     * Swaps the normal title and subtitle for the error pair; the normal pair stays invisible
     * rather than gone, so it keeps its space.
     */
    private fun showTexts(isError: Boolean = false) {
        binding.title.isInvisible = isError
        binding.subtitle.isInvisible = isError

        binding.errorTitle.isVisible = isError
        binding.errorSubtitle.isVisible = isError
    }

    private fun observeSpinRequest() {
        viewModel.spinRequest
            .onEach { itemId ->
                val index = shownState?.items?.indexOfFirst { it.id == itemId } ?: return@onEach

                // tryEmit on a MutableStateFlow never fails, so the gate is set before the wheel
                // starts turning.
                isProductAnimationActive.tryEmit(true)
                val state = shownState ?: return@onEach
                val modelItem = state.items?.find { it.id == itemId } ?: return@onEach
                val product = modelItem.product

                // With several required counts the counter shows the full target, for example
                // "3/3", while the wheel turns.
                if (product is RewardedProduct && state.targetRvCount > 1) {
                    updateRvCounter(state.targetRvCount, state.targetRvCount)
                }

                // Runs once the view is at least resumed; the selection callback is registered
                // before the rotation starts so it is in place when the wheel stops.
                viewLifecycleOwner.lifecycle.withResumed {
                    binding.wheel.doOnWheelItemSelected { _, _ ->
                        soundEffectPlayer.play(SoundEffect.WheelRobberyWhoosh)
                        startBoosterRefillAnimation(product.id)
                    }
                    binding.wheel.rotateWheelToTarget(index)
                }
            }
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Looks the product up by id in viewModel.allProducts and returns without animating if it is
     * absent.
     */
    internal fun startBoosterRefillAnimation(productId: String) {
        val products = viewModel.allProducts
        val product = products.firstOrNull { it.id == productId } ?: return

        binding.refillView.start(
            listOf(product.bonus),
            null,
            listOf(binding.refillDim),
            null,
            {
                // End of the refill animation: reopens the gate, which allows spins, redraws and
                // the pending close.
                isProductAnimationActive.tryEmit(false)
            },
            {
                RefillView.ViewPack(binding.spin, binding.spin)
            }
        )
    }

    @SuppressLint("SetTextI18n")
    private fun updateRvCounter(watchedCount: Int, targetCount: Int) {
        // Plain "watched/target" text, for example "2/5".
        binding.rvCounter.text = "$watchedCount/$targetCount"
    }

    /**
     * The opening sound plays only for the enter animation, not for exit.
     */
    override fun beforeAnimation(enter: Boolean) {
        super.beforeAnimation(enter)
        if (enter) {
            soundEffectPlayer.play(SoundEffect.WheelOpen)
        }
    }

    /**
     * Builds the dialog with its products, campaign snapshot and campaign event stored in the
     * arguments.
     */
    internal class QuaneRoFactory(
        private val products: List<Product>,
        private val event: CampaignEvent,
        private val campaign: Campaign,
    ) : DialogCreator(DialogType.QuaneRo) {

        override fun getInstance(): DailyWheelDialog {
            return DailyWheelDialog().also {
                it.arguments = Bundle().also { bundle ->
                    bundle.putParcelableArrayList(ARG_PRODUCTS, ArrayList(products))
                    // The campaign is stored as the snapshot returned by getAsSnapshot, under a
                    // literal key rather than a companion constant.
                    bundle.putParcelable("ARG_CAMPAIGN", campaign.getAsSnapshot())
                    bundle.setCampaignEvent(event)
                }
            }
        }

    }
}
