/*
 * Shows a promo dialog whose content is a web page loaded from the config URL into a WebView. The
 * fragment registers itself as the page's "JSInterface", so the page's script pulls tile count,
 * item states, prices, bonuses and timers from it and reports clicks and close. The view model
 * pushes changes back the other way: product info updates, reward claims and granted bonuses each
 * become evaluateJavascript calls into the page. When a bonus comes with an outer refill, the
 * dialog fades out and waits on ProductBonusManager's active stream before it lets the page
 * consume the bonuses and fades back in.
 */
package com.jalralix.threetiles.inapps.playable

import app.analytics.CrashReporter
import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.animation.LinearInterpolator
import android.webkit.JavascriptInterface
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.animation.addListener
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentManager
import app.ixnodor.getAsSnapshot
import com.jalralix.threetiles.boosters.BoosterType
import com.jalralix.threetiles.databinding.DialogPlayableCustomBinding
import com.jalralix.threetiles.dialogs.manager.DialogManager
import com.jalralix.threetiles.dialogs.showSafe
import com.jalralix.threetiles.dialogs.showSingleInstance
import com.jalralix.threetiles.gandalf.CampaignEvent
import com.jalralix.threetiles.gandalf.setCampaignEvent
import com.jalralix.threetiles.inapps.RefillParams
import com.jalralix.threetiles.inapps.model.InAppProduct
import com.jalralix.threetiles.inapps.model.RewardedProduct
import com.jalralix.threetiles.inapps.playable.tools.JsProduct
import com.jalralix.threetiles.utils.animation.ViewAnimators
import com.talvotix.sdk.model.Campaign
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import analytics.events.trackWebViewCrash
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.subjects.PublishSubject
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import app.optional.equalsDelta
import app.game.ProductBonusManager
import app.util.mainThread
import tile.master.connect.matching.game.R
import timber.log.Timber
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject

class CustomPlayableDialog : Hilt_CustomPlayableDialog<CustomPlayableViewModel>(CustomPlayableViewModel::class) {

    companion object {
        const val TAG = "CustomPlayableDialog"
        const val ARG_CONFIG = "arg_config"
        const val ARG_CAMPAIGN = "ARG_CAMPAIGN"

        /**
         * Packs a snapshot of the campaign, the playable config, the refill params and the
         * campaign event into the arguments, then shows the dialog with showSafe for PROMO_CLOSED
         * and with showSingleInstance for any other event.
         */
        fun show(
            fragmentManager: FragmentManager,
            campaign: Campaign,
            @Suppress("SameParameterValue") event: CampaignEvent,
            config: PlayableConfig,
            refillParams: RefillParams
        ): CustomPlayableDialog {
            val dialog = CustomPlayableDialog()
            Bundle().apply {
                putParcelable(ARG_CAMPAIGN, campaign.getAsSnapshot())
                putParcelable(ARG_CONFIG, config)
                // The refill params key is a bare string rather than a constant, so any reader
                // must use this exact literal.
                putParcelable("ARG_REFILL_PARAMS", refillParams)
                setCampaignEvent(event)
                dialog.arguments = this
            }
            if (event == CampaignEvent.PROMO_CLOSED) {
                dialog.showSafe(fragmentManager, TAG)
            } else {
                dialog.showSingleInstance(fragmentManager, TAG)
            }
            return dialog
        }

        fun timber(): Timber.Tree = Timber.tag("PlayableDialog")
    }

    override val isDialogCancelable = true
    override val isPromoDialog = true
    override val layoutId = R.layout.dialog_playable_custom

    @Inject
    lateinit var refillStatusHolder: ProductBonusManager

    private val binding: DialogPlayableCustomBinding by viewBinding(DialogPlayableCustomBinding::bind)

    /**
     * Read once from the arguments, using the typed getParcelable on API 33+ and the deprecated
     * form below it; the !! throws if ARG_CONFIG is absent, so the dialog must be built through
     * show() or with an equivalent bundle.
     */
    private val config: PlayableConfig by lazy {
        val bundle = requireArguments()
        val parcelable = if (Build.VERSION.SDK_INT >= 33) {
            bundle.getParcelable(ARG_CONFIG, PlayableConfig::class.java)
        } else {
            @Suppress("DEPRECATION")
            bundle.getParcelable<PlayableConfig>(ARG_CONFIG)
        }
        parcelable!!
    }
    private val json by lazy { Json { ignoreUnknownKeys = true } }

    /**
     * Top display-cutout inset in pixels, returned to the page by getSafeTopArea; it stays 0 until
     * the first insets arrive.
     */
    private var topInsetValue: Int = 0
    /**
     * Shared US-locale currency formatter with at most two fraction digits; setupPriceCurrency
     * swaps its currency before each use, so 4.99 formats as "$4.99" for USD and as "€4.99" for
     * EUR.
     */
    private val priceFormat: NumberFormat by lazy {
        NumberFormat.getCurrencyInstance(Locale.US).apply {
            maximumFractionDigits = 2
        }
    }

    @Inject
    lateinit var dialogManager: DialogManager

    @Inject
    lateinit var crashlytics: CrashReporter

    /**
     * Written by onClose on the JavaScript bridge thread and read on the main thread at the end of
     * a refill, which is why it is atomic.
     */
    private val isClosingRequested = AtomicBoolean(false)

    override val transitionAnimateViews: List<View> = mutableListOf()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are registered before the page loads; UpdateBtnsBuy makes the page re-query
        // prices through the getters below.
        viewModel.getProductsInfoUpdateEvent().observe(viewLifecycleOwner) {
            onProductInfoUpdate()
        }
        viewModel.bonusGrantedEvent.observe(viewLifecycleOwner) { event ->
            when (event.isOuterRefillSupported) {
                true -> showBonusRefill(event.sectionInfo)
                false -> showBonusWithoutRefill(event.sectionInfo)
            }
        }

        config.backgroundColor?.let {
            binding.rootView.setBackgroundColor(it)
        }

        initWebView()
        // The claimed value is spliced into the script text through its string form, so
        // onRewardClaimed receives it as a JavaScript literal.
        viewModel.rewardClaimEvent.observe(viewLifecycleOwner) {
            binding.webView.evaluateJavascript("onRewardClaimed($it);") { }
        }
    }

    override fun onWindowInsetsChanged(insets: WindowInsetsCompat) {
        super.onWindowInsetsChanged(insets)
        topInsetValue =
            insets.getInsets(WindowInsetsCompat.Type.displayCutout()).top
    }

    private fun onProductInfoUpdate() {
        binding.webView.evaluateJavascript("UpdateBtnsBuy();", null)
    }

    /**
     * An unknown currency code makes Currency.getInstance throw; the error is logged and the
     * default locale's currency is used instead.
     */
    private fun setupPriceCurrency(currencyCode: String) {
        val currency = try {
            Currency.getInstance(currencyCode)
        } catch (ex: Exception) {
            Timber.e(ex)
            Currency.getInstance(Locale.getDefault())
        }
        priceFormat.currency = currency
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        // LOAD_CACHE_ELSE_NETWORK serves cached resources even when they are stale and goes to the
        // network only on a cache miss.
        binding.webView.settings.apply {
            javaScriptEnabled = true
            loadWithOverviewMode = true
            useWideViewPort = true
            cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        }

        // A transparent WebView lets the optional root background color show through.
        binding.webView.setBackgroundColor(0)
        // Only the @JavascriptInterface methods are reachable from the page, and WebView calls
        // them on its own thread rather than the main thread; onClose and onItemClicked hop to the
        // main thread for that reason.
        binding.webView.addJavascriptInterface(this, "JSInterface")
        val webView = binding.webView
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                viewModel.onPageLoaded()
            }

            override fun onReceivedError(
                view: WebView,
                request: WebResourceRequest,
                error: WebResourceError
            ) {
                // Only errors for the page's own URL hide the view and report failure; failed
                // sub-resources such as images are ignored.
                if (view.url != request.url.toString()) return
                view.visibility = View.GONE
                viewModel.onPageLoadFailed()
            }

            override fun onRenderProcessGone(
                view: WebView?,
                detail: RenderProcessGoneDetail?
            ): Boolean {
                // Records whether the dead renderer belonged to this dialog's WebView, destroys it
                // and closes; returning true tells the system the app handled the loss, so the app
                // process is not killed.
                crashlytics.trackWebViewCrash(
                    view == webView,
                    viewModel.campaign.name
                )
                webView.destroy()
                viewModel.close()
                return true
            }
        }

        timber().d("Load url : ${config.url}")
        binding.webView.loadUrl(config.url)
    }

    @JavascriptInterface
    fun getNumberTiles(): Int {
        return config.products.size
    }

    @JavascriptInterface
    fun getLastMinutesTimer(): Int {
        return config.lastMinutesTimer ?: 0
    }

    @JavascriptInterface
    fun hasTimer(): Boolean {
        return config.hasTimer
    }

    @JavascriptInterface
    fun getSafeTopArea(): Int {
        return topInsetValue
    }

    /**
     * Both ends are inclusive, so (0, 2) encodes three items; each index must be a valid product
     * index.
     */
    @JavascriptInterface
    fun getItemsInRange(startIndex: Int, endIndex: Int): String {
        val products = (startIndex..endIndex).map(::getJsProduct)
        return json.encodeToString(products)
    }

    @JavascriptInterface
    fun getItem(index: Int): String {
        return json.encodeToString(getJsProduct(index))
    }

    /**
     * An opened section wins over the product kind; otherwise InAppProduct maps to PAID,
     * RewardedProduct to REWARDED and anything else to FREE. An index missing from sectionStateMap
     * counts as not opened.
     */
    @JavascriptInterface
    fun getItemState(index: Int): Int {
        val isOpened: Boolean = viewModel.sectionStateMap[index]?.get() == true

        return when {
            isOpened -> PlayableItemState.OPEN
            config.products[index] is InAppProduct -> PlayableItemState.PAID
            config.products[index] is RewardedProduct -> PlayableItemState.REWARDED
            else -> PlayableItemState.FREE
        }.code
    }

    @JavascriptInterface
    fun getItemBonusCount(index: Int, type: Int): Int {
        // An unrecognized booster code yields 0 rather than an error.
        val boosterType = getBoosterFromCode(type) ?: return 0

        return config.products[index].bonus.boosterAmount(boosterType)
    }

    /**
     * Builds one tile's data from the same getters the page can call directly; counts of zero or
     * less and empty price strings become null.
     */
    private fun getJsProduct(index: Int) = JsProduct(
        state = getItemState(index),
        rewardCount = getItemRewardCountValue(index).takeIf { it > 0 },
        rewardCountMax = getItemRewardCountMaxValue(index).takeIf { it > 0 },
        bonusUndo = getItemBonusCount(index, BoosterType.UNDO.getBoosterToCode()).takeIf { it > 0 },
        bonusHint = getItemBonusCount(index, BoosterType.HINT.getBoosterToCode()).takeIf { it > 0 },
        bonusShuffle = getItemBonusCount(index, BoosterType.SHUFFLE.getBoosterToCode())
            .takeIf { it > 0 },
        bonusCell = getItemBonusCount(index, BoosterType.EXTRA_CELL.getBoosterToCode())
            .takeIf { it > 0 },
        bonusRevive = getItemBonusCount(index, BoosterType.REVIVE.getBoosterToCode())
            .takeIf { it > 0 },
        freeUndo = getItemFreeBonusCount(index, BoosterType.UNDO.getBoosterToCode())
            .takeIf { it > 0 },
        freeHint = getItemFreeBonusCount(index, BoosterType.HINT.getBoosterToCode())
            .takeIf { it > 0 },
        freeShuffle = getItemFreeBonusCount(index, BoosterType.SHUFFLE.getBoosterToCode())
            .takeIf { it > 0 },
        freeCell = getItemFreeBonusCount(index, BoosterType.EXTRA_CELL.getBoosterToCode())
            .takeIf { it > 0 },
        freeRevive = getItemFreeBonusCount(index, BoosterType.REVIVE.getBoosterToCode())
            .takeIf { it > 0 },
        price = getItemPrice(index).takeIf { it.isNotEmpty() },
        oldPrice = getItemOldPrice(index).takeIf { it.isNotEmpty() },
        discount = getItemDiscount(index).takeIf { it > 0 }
    )

    @JavascriptInterface
    fun getItemFreeBonusCount(index: Int, type: Int): Int {
        val boosterType = getBoosterFromCode(type) ?: return 0
        // Promo bonuses exist only on InAppProduct; other product kinds, and boosters absent from
        // the map, give 0.
        return (config.products[index] as? InAppProduct)?.promoBonuses?.get(boosterType) ?: 0
    }

    @JavascriptInterface
    fun getItemDiscount(index: Int): Int {
        // Unlike the other item getters, getOrNull makes an out-of-range index return 0 instead of
        // throwing.
        val product = config.products.getOrNull(index) as? InAppProduct
        return product?.discountPercent ?: 0
    }

    @JavascriptInterface
    fun getItemRewardCountValue(index: Int): Int {
        return viewModel.getRewardsWatchedCount(index)
    }

    @JavascriptInterface
    fun getItemRewardCountMaxValue(index: Int): Int {
        return (config.products[index] as? RewardedProduct)?.countToGetReward ?: 0
    }

    /**
     * Non-purchase products return an empty string, which getJsProduct turns into a null price.
     */
    @JavascriptInterface
    fun getItemPrice(index: Int): String {
        val product = config.products[index] as? InAppProduct ?: return ""
        return viewModel.getProductInfo(product.id).price
    }

    @JavascriptInterface
    fun getAllItems(): String {
        val products = (0 until config.products.size).map(::getJsProduct)
        return json.encodeToString(products)
    }

    @JavascriptInterface
    fun getItemOldPrice(index: Int): String {
        val product = config.products[index] as? InAppProduct ?: return ""
        return getProductOldPrice(product)
    }

    /**
     * Uses the first InAppProduct only; it returns an empty string when there is none or when
     * prices are hidden, and otherwise formats the price in the product's own currency and
     * uppercases it.
     */
    @JavascriptInterface
    fun getPriceValue(): String {
        val productId = config.products.firstOrNull { it is InAppProduct }
            ?.let { it as? InAppProduct }
            ?.id
            ?: return ""

        if (!config.isPriceVisible) return ""
        val product = viewModel.getProductInfo(productId)
        setupPriceCurrency(product.currencyCode)

        return priceFormat.format(product.priceAsDouble).uppercase(Locale.getDefault())
    }

    /**
     * Old price is the current price times productCostMultiplier, e.g. 4.99 × 2 gives "$9.98". A
     * null or zero multiplier, or hidden prices, give an empty string.
     */
    private fun getProductOldPrice(product: InAppProduct): String {
        val oldPriceMultiply = product.productCostMultiplier ?: return ""
        if (!config.isPriceVisible || oldPriceMultiply == 0f) return ""

        val productInfo = viewModel.getProductInfo(product.id)
        setupPriceCurrency(productInfo.currencyCode)

        return priceFormat.format(productInfo.priceAsDouble * oldPriceMultiply).uppercase(Locale.getDefault())
    }

    @JavascriptInterface
    fun getOldPriceValue(): String {
        return config.products.firstOrNull { it is InAppProduct }
            ?.let { it as? InAppProduct }
            ?.let(::getProductOldPrice)
            ?: ""
    }

    /**
     * Returns 0 when discounts are hidden or the first InAppProduct has no discount percent.
     */
    @JavascriptInterface
    fun getDiscount(): Int {
        val product = config.products.firstOrNull { it is InAppProduct }
            ?.let { it as? InAppProduct }
        val discount = product?.discountPercent

        if (!config.isDiscountVisible || discount == null) return 0

        return discount
    }

    @JavascriptInterface
    fun getTimeEndsMillis(): Long {
        // Remaining milliseconds until the offer ends; the value goes negative once the end time
        // has passed.
        val leftTime = config.endOfferMillis - System.currentTimeMillis()
        return leftTime
    }

    @JavascriptInterface
    fun onClose() {
        // The flag is set right away on the bridge thread, before the main-thread post, so a
        // refill already in progress sees it and skips its fade-in.
        isClosingRequested.set(true)
        mainThread {
            viewModel.handleCloseClicked()
        }
    }

    @JavascriptInterface
    fun onItemClicked(index: Int) {
        // fade disables the root view when it fades to zero, so clicks that arrive during a refill
        // are dropped.
        mainThread {
            if (view?.isEnabled == true) viewModel.onSectionClicked(index)
        }
    }

    @SuppressLint("CheckResult")
    private fun showBonusRefill(info: SectionInfo) {
        val rootView = view ?: return

        // Waits for the outer refill to start and finish, then lets the page consume the bonuses.
        rootView.fade(from = rootView.alpha, to = 0f) {
            // Trace: wait until refill is inactive, tell the view model it may start, then require
            // refill to become active within 2 s of subscribing and wait for it to go inactive
            // again. A timeout turns into an emission, which skips that last wait. The page then
            // gets up to 1 s to confirm consumption before the chain finishes on the main thread.
            refillStatusHolder.observeIsActive()
                .filter { !it }.take(1)
                .doOnNext { viewModel.onReadyForRefill() }
                .switchMap { refillStatusHolder.observeIsActive() }
                .filter { it }.take(1)
                .timeout(2, TimeUnit.SECONDS)
                .switchMap { refillStatusHolder.observeIsActive() }
                .filter { !(it) }
                .onErrorReturnItem(true)
                .take(1)
                .switchMap { consumeBonuses().timeout(1, TimeUnit.SECONDS).onErrorReturnItem(Unit) }
                .take(1)
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturnItem(Unit)
                .subscribe {
                    // The grant is marked shown even when a wait above timed out.
                    viewModel.onGrantedBonusShown(info)
                    if (!isClosingRequested.get()) {
                        rootView.fade(from = rootView.alpha, to = 1f)
                    }
                }
                .addTo(onDestroyViewDisposable)
        }
    }

    /**
     * The subject emits once, when the page's callback returns; only subscribers attached before
     * that point receive it, and nothing completes the subject, which is why callers use take(1)
     * and a timeout.
     */
    private fun consumeBonuses(): Observable<Unit> {
        val subject = PublishSubject.create<Unit>()
        binding.webView.evaluateJavascript("onBonusConsumed();") {
            subject.onNext(Unit)
        }

        return subject
    }

    /**
     * Without an outer refill, the page is told to consume and the grant is marked shown at once,
     * without waiting for the page's callback.
     */
    private fun showBonusWithoutRefill(info: SectionInfo) {
        consumeBonuses()
        viewModel.onGrantedBonusShown(info)
    }

    /**
     * Makes the view visible and animates its alpha linearly over 400 ms. At the end the view is
     * disabled and INVISIBLE if the target alpha is about 0, and enabled and visible otherwise;
     * onComplete runs after that.
     */
    private fun View.fade(from: Float, to: Float, onComplete: (() -> Unit)? = null) {
        val animator = ViewAnimators.alphaAnimator(this, from, to).apply {
            visibility = View.VISIBLE
            interpolator = LinearInterpolator()
            duration = 400L
            addListener(onEnd = {
                isEnabled = !to.equalsDelta(0f)
                visibility = if (isEnabled) View.VISIBLE else View.INVISIBLE
                onComplete?.invoke()
            })
        }
        animator.start()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.onViewDestroyed()
        // Swaps in a client whose renderer-loss handler only returns true, so a crash during
        // teardown does not reach the old handler, which would touch the view model and destroy
        // the WebView again.
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onRenderProcessGone(
                view: WebView?,
                detail: RenderProcessGoneDetail?
            ): Boolean {
                return true
            }
        }
        binding.webView.destroy()
    }
}
