/*
 * Shows a dialog offering three products of one booster type, with an optional price row and a
 * second, error frame for rewarded-video requests. The companion's show() packs campaign,
 * products, refill params and the price flag into arguments. onViewCreated wires buttons, fills
 * the three item views, subscribes to loaded prices when enabled, and then observes the video
 * request state. Each state update goes either to the main frame, where a progress spinner appears
 * on the last clicked item, or to the error frame. switchMode swaps the frames with a 400 ms
 * hide-then-show animation. isInRvErrorMode records which frame is active.
 */
package com.jalralix.threetiles.inapps.triple

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.transition.TransitionManager
import app.billing.model.Product2
import game.boosters.FiniteType
import belnoro.setupTleBoostersNotice
import app.ixnodor.getAsSnapshot
import com.jalralix.threetiles.databinding.DialogTripleInappBinding
import com.jalralix.threetiles.dialogs.manager.DialogManager
import com.jalralix.threetiles.dialogs.showSingleInstance
import com.jalralix.threetiles.gandalf.CampaignEvent
import com.jalralix.threetiles.gandalf.CampaignEventUtils
import com.jalralix.threetiles.inapps.RefillParams
import com.jalralix.threetiles.inapps.model.Product
import com.jalralix.threetiles.utils.view.scale
import com.talvotix.sdk.model.Campaign
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale
import javax.inject.Inject
import logging.ErrorLogger
import app.remoteconfig.RemoteConfig
import app.ads.rewards.ErrorCode
import app.ads.rewards.RobberyLooseState
import app.ads.rewards.getError
import app.sound.doWithSound
import tile.master.connect.matching.game.R

class TripleProductDialogFragment :
    Hilt_TripleProductDialogFragment<TripleProductViewModel>(
        TripleProductViewModel::class
    ) {

    companion object {
        const val TAG = "TripleInAppDialogFragment"

        const val ARG_SHOW_PRICES = "ARG_SHOW_PRICES"

        @JvmStatic
        fun onBackgroundAnimationUpdate(animator: ValueAnimator, view: View) {
            // Maps animator progress to a shrinking fade; at 0.5 the view gets scale 0.8 and alpha
            // 0.5.
            val percent = animator.animatedValue as Float
            view.scale(1f - (1f - 0.6f) * percent)
            view.alpha = 1f - (1f - 0f) * percent
        }

        @JvmStatic
        fun onContentAnimationUpdate(animator: ValueAnimator, view: View) {
            // Mirror of the background curve: at 0.5 the view grows to scale 0.8 with alpha 0.5,
            // reaching full size at 1.
            val percent = animator.animatedValue as Float
            view.scale((1f - 0.6f) * percent + 0.6f)
            view.alpha = (1f - 0f) * percent + 0f
        }

        /**
         * Builds a fresh instance whose arguments carry everything the dialog needs, then shows it
         * under TAG through showSingleInstance.
         */
        fun show(
            fragmentManager: FragmentManager,
            event: CampaignEvent,
            campaign: Campaign,
            products: List<Product>,
            showPrices: Boolean,
            refillParams: RefillParams
        ) {
            val fragment = TripleProductDialogFragment().apply {
                val args = Bundle().also {
                    it.putParcelable("ARG_CAMPAIGN", campaign.getAsSnapshot())
                    it.putParcelableArrayList("ARG_PRODUCTS", ArrayList(products))
                    it.putParcelable("ARG_REFILL_PARAMS", refillParams)
                    it.putBoolean(ARG_SHOW_PRICES, showPrices)
                }
                // The campaign event goes into the same bundle before it is attached as the
                // fragment's arguments.
                CampaignEventUtils.setCampaignEvent(args, event)
                arguments = args
            }
            fragment.showSingleInstance(fragmentManager, TAG)
        }
    }

    @Inject
    lateinit var remoteConfig: RemoteConfig

    @Inject
    lateinit var dialogManager: DialogManager

    override val layoutId: Int = R.layout.dialog_triple_inapp
    private val binding: DialogTripleInappBinding by viewBinding(DialogTripleInappBinding::bind)

    override val isPromoDialog: Boolean = true

    /**
     * Lazy because binding can only be read once the view exists; only the main content frame is
     * passed to the base transition.
     */
    override val transitionAnimateViews: List<View> by lazy {
        mutableListOf<View>(binding.dialogContent)
    }

    /**
     * True while the error frame is the visible one; only switchMode changes it.
     */
    private var isInRvErrorMode: Boolean = false
    /**
     * Kept so a running frame swap can be cancelled before a new one starts.
     */
    private var modeAnimator: Animator? = null

    /**
     * US formatting rules with at most two fraction digits, so 4.994 is shown as 4.99; the
     * currency is replaced once prices arrive.
     */
    private val priceFormat: NumberFormat by lazy {
        val priceFormat = NumberFormat.getCurrencyInstance(Locale.US)
        priceFormat.maximumFractionDigits = 2
        priceFormat
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.btnClose.setSoundClickListener { viewModel.onCloseClicked() }
        // Leaving the error frame cancels the pending video request first, then swaps back to the
        // product frame.
        binding.btnCloseError.setSoundClickListener {
            viewModel.cancelRvRequest()
            switchMode(false)
        }
        binding.btnRetryError.setSoundClickListener { viewModel.onRetryRvBtnClicked() }
        // Item views are filled before the video state is observed, so the first state delivered
        // can find configured items.
        setupProducts()
        setupPrices()
        observeVideoState()
    }

    private fun setupProducts() {
        val products = viewModel.products
        // Exactly three item views exist; fewer products leave them unset, and products past the
        // third are not displayed.
        if (products.size < 3) {
            ErrorLogger.e("Can't setup triple inapp dialog. Incorrect products count: ${products.size}")
            return
        }

        setupTleBoostersNotice(
            text = binding.tleBoostersNoticeText,
            icon = binding.tleBoostersNoticeIcon,
            gameMode = products.first().bonus.gameMode,
            theme = viewModel.theme,
            remoteConfig = remoteConfig,
        )

        // Title and boosters notice both come from the first product's bonus, as all three are
        // treated as one booster type.
        binding.tvTitle.text = products.first().bonus.finiteType.getTitle()
        binding.itemView1.initProductItemView(products[0])
        binding.itemView2.initProductItemView(products[1])
        binding.itemView3.initProductItemView(products[2])
    }

    /**
     * Any booster type without its own title string falls back to the generic offer title.
     */
    private fun FiniteType.getTitle(): String =
        when (this) {
            FiniteType.UNDOS -> getString(R.string.tiles_multi_offer_no_price_undo_title)
            FiniteType.Hint -> getString(R.string.tiles_multi_offer_no_price_hint_title)
            FiniteType.Shuffle -> getString(R.string.tiles_multi_offer_no_price_shuffle_title)
            FiniteType.ExtraCell -> getString(R.string.tiles_multi_offer_no_price_addcell_title)
            FiniteType.Revive -> getString(R.string.tiles_multi_offer_no_price_revive_title)
            else -> getString(R.string.tiles_multi_offer_title)
        }

    private fun setupPrices() {
        // When prices are hidden no product details are observed, so item views keep the no-price
        // layout.
        if (!viewModel.showPrices) return

        // Bound to the view lifecycle so price updates stop once the view is destroyed.
        viewModel.productDetails.observe(
            viewLifecycleOwner,
            ::onPricesLoaded
        )
    }

    private fun onPricesLoaded(productDetails: List<Product2>) {
        // The currency of the first detail is used for every price; an empty list makes first()
        // throw, and the catch falls back to the default locale's currency.
        priceFormat.currency = try {
            val priceCurrencyCode = productDetails.first().currency
            Currency.getInstance(priceCurrencyCode)
        } catch (exception: Exception) {
            ErrorLogger.e(exception)
            Currency.getInstance(Locale.getDefault())
        }

        viewModel.products.forEachIndexed { index, product ->
            val details = productDetails.find { it.id == product.id }
            if (details != null) {
                // The index picks the item view; indexes beyond 2 have no view and are skipped
                // through the null.
                val view = when (index) {
                    0 -> binding.itemView1
                    1 -> binding.itemView2
                    2 -> binding.itemView3
                    else -> null
                }
                val price = priceFormat.format(details.priceAsDouble)
                view?.setPrice(price)
            }
        }
    }

    private fun TripleItemView.initProductItemView(product: Product) {
        setItemProduct(product, viewModel.theme, viewModel.showPrices)
        // Click handling is wrapped in doWithSound so the product click plays the fragment's click
        // sound.
        btnClickListener = this@TripleProductDialogFragment.doWithSound {
            viewModel.onProductClicked(product)
        }
    }

    private fun observeVideoState() {
        // An Error while on the main frame swaps to the error frame. Once there, every later
        // state, including new loading after a retry, updates the error frame until the close
        // button swaps back.
        viewModel.videoState.observe(viewLifecycleOwner) { state ->
            if (state.code == ErrorCode.Error && !isInRvErrorMode) {
                switchMode(true)
            } else if (isInRvErrorMode) {
                applyRvStateToErrorMode(state, false)
            } else {
                applyRvStateToMainMode(state, false)
            }
        }
    }

    private fun applyRvStateToErrorMode(
        requestState: RobberyLooseState,
        animate: Boolean = true,
    ) {
        // After the user closes the dialog, state updates no longer touch the views.
        if (viewModel.isCloseClicked) return

        if (animate) {
            TransitionManager.beginDelayedTransition(binding.root)
        }

        val isLoading = requestState.code == ErrorCode.Loading

        // Only Loading shows the loading texts; every other code gets the error title and the
        // error's own message, or a generic one when getError returns null.
        val titleId = if (isLoading) {
            R.string.tiles_rewarded_loading_title
        } else {
            R.string.tiles_rewarded_error_title
        }
        val subtitleId = if (isLoading) {
            R.string.tiles_rewarded_loading_subtitle
        } else {
            requestState.getError()?.messageResId ?: R.string.something_went_wrong
        }
        binding.tvDialogTitleError.setText(titleId)
        binding.tvDialogMessageError.setText(subtitleId)

        // Retry is offered only for Error, and the spinner shows for every other code, so they
        // never appear together.
        binding.btnRetryError.isInvisible = requestState.code != ErrorCode.Error
        binding.progressError.isInvisible = requestState.code == ErrorCode.Error
    }

    private fun applyRvStateToMainMode(
        requestState: RobberyLooseState,
        animate: Boolean = true,
    ) {
        if (viewModel.isCloseClicked) return

        // The item views are not set up with fewer than three products.
        if (viewModel.products.size < 3) return

        // The spinner belongs to the last clicked rewarded product; with none, or an unknown id,
        // the current state counts as not loading.
        val isProductLoading = requestState.code == ErrorCode.Loading
        val lastClickedProductId = viewModel.lastClickedRvProduct?.id
        val currentState = when (lastClickedProductId) {
            viewModel.products[0].id -> binding.itemView1.isProgressShown
            viewModel.products[1].id -> binding.itemView2.isProgressShown
            viewModel.products[2].id -> binding.itemView3.isProgressShown
            else -> false
        }

        // Skips the transition when nothing would change; for example a non-loading state with no
        // spinner shown returns here.
        if (isProductLoading == currentState) return

        if (animate) {
            TransitionManager.beginDelayedTransition(binding.root)
        }

        // All three are updated so a spinner left on a previously clicked item is cleared.
        binding.itemView1.showProgress(isProductLoading, 0)
        binding.itemView2.showProgress(isProductLoading, 1)
        binding.itemView3.showProgress(isProductLoading, 2)
    }

    // Progress is shown only on the item whose rewarded video was requested last.
    private fun TripleItemView.showProgress(isProductLoading: Boolean, index: Int) {
        val product = viewModel.products[index]
        val showEnabled = isProductLoading && product.id == viewModel.lastClickedRvProduct?.id
        isProgressShown = showEnabled
    }

    private fun switchMode(isErrorMode: Boolean) {
        // Repeated requests for the active frame do nothing, so neither the animation nor the
        // state update runs again.
        if (isInRvErrorMode == isErrorMode) return

        isInRvErrorMode = isErrorMode

        // The target frame is filled with the latest state without a transition before it animates
        // in, so it appears with the right content.
        viewModel.videoState.value?.let { state ->
            if (isInRvErrorMode) {
                applyRvStateToErrorMode(state, false)
            } else {
                applyRvStateToMainMode(state, false)
            }
        }

        // Cancels an unfinished swap so two animators don't drive the same views at once.
        modeAnimator?.cancel()
        modeAnimator = if (isInRvErrorMode) {
            buildModeSwitchAnimation(binding.dialogContent, binding.dialogContentError)
        } else {
            buildModeSwitchAnimation(fromView = binding.dialogContentError, binding.dialogContent)
        }
        modeAnimator?.start()
    }

    private fun buildModeSwitchAnimation(fromView: View, toView: View): Animator {
        // Both halves share one decelerating interpolator and last 200 ms each, played back to
        // back for 400 ms in total.
        val interpolator = DecelerateInterpolator(1.5f)
        val hideAnimation = ValueAnimator.ofFloat(0.0f, 1.0f).apply {
            duration = 200L
            this.interpolator = interpolator
            addUpdateListener { animateOutgoingFrame(fromView, it) }
            addListener(object : Animator.AnimatorListener {

                override fun onAnimationStart(animation: Animator) = Unit

                // The hidden frame is reset to full scale and opacity, so a later swap that brings
                // it back starts from a known state.
                override fun onAnimationEnd(animation: Animator) {
                    fromView.isGone = true
                    fromView.scale(1f)
                    fromView.alpha = 1f
                }

                override fun onAnimationCancel(animation: Animator) = Unit

                override fun onAnimationRepeat(animation: Animator) = Unit
            })
        }
        val showAnimation = ValueAnimator.ofFloat(0.0f, 1.0f).apply {
            duration = 200L
            this.interpolator = interpolator
            addUpdateListener { animateIncomingFrame(toView, it) }
            addListener(object : Animator.AnimatorListener {

                // Runs only after the hide half finishes; it shows the view at alpha 0 and scale
                // 0.6 to match the first frame of the incoming curve.
                override fun onAnimationStart(animation: Animator) {
                    toView.isVisible = true
                    toView.alpha = 0f
                    toView.scale(0.6f)
                }

                override fun onAnimationEnd(animation: Animator) {
                }

                override fun onAnimationCancel(animation: Animator) = Unit

                override fun onAnimationRepeat(animation: Animator) = Unit
            })
        }
        return AnimatorSet().apply {
            playSequentially(hideAnimation, showAnimation)
        }
    }

    private fun animateIncomingFrame(view: View, animator: ValueAnimator) {
        val percent = animator.animatedValue as Float
        val startScale = 0.6f
        // Linear in progress from 0.6 to 1; at 0.25 the scale is 0.7 and alpha is 0.25.
        val scale = (1f - startScale) * percent + startScale
        val alpha = (1f - 0f) * percent + 0f

        view.scale(scale)
        view.alpha = alpha
    }

    private fun animateOutgoingFrame(view: View, animator: ValueAnimator) {
        val percent = animator.animatedValue as Float
        // Runs from full size down to 0.6 while fading out; at 0.75 the scale is 0.7 and alpha is
        // 0.25.
        val scale = 1f - (1f - 0.6f) * percent
        val alpha = 1f - (1f - 0f) * percent

        view.scale(scale)
        view.alpha = alpha
    }
}
