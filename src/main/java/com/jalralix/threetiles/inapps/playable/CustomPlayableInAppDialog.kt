/*
 * Hosts a web page in a WebView and exposes this dialog to the page's script as "JSInterface". The
 * page reads offer data from the PlayableParams in the arguments and from the view model: the
 * timer, the product count, each item's state, bonus counts and prices. Events also flow the other
 * way. Clicks and close are posted to the main thread and forwarded to the view model, and its
 * product-info, purchase and reward events call named functions in the page's script. Observers
 * are registered before the page is loaded, and load success or a main-page failure is reported to
 * the view model.
 */
package com.jalralix.threetiles.inapps.playable

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import bonusdialog.BonusSuccessDialogData
import bonuses.bonusTypeOf
import com.jalralix.threetiles.databinding.DialogPlayableInappBinding
import com.jalralix.threetiles.dialogs.manager.DialogManager
import com.jalralix.threetiles.inapps.RefillParams
import com.jalralix.threetiles.inapps.model.InAppProduct
import com.jalralix.threetiles.inapps.model.RewardedProduct
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import rewards.GrantedReward
import threading.runOnMainThread
import tile.master.connect.matching.game.R
import java.text.NumberFormat
import java.util.ArrayList
import java.util.Currency
import java.util.Locale
import javax.inject.Inject

class CustomPlayableInAppDialog :
    Hilt_CustomPlayableInAppDialog<CustomPlayableInAppViewModel>(CustomPlayableInAppViewModel::class) {

    companion object {
        const val TAG = "CustomPlayableInAppDialog"
        const val ARG_PARAMS = "arg_params"
        const val ARG_CAMPAIGN_TYPE = "arg_campaign_type"
        const val ARG_CAMPAIGN_NAME = "arg_campaign_name"
    }

    @Inject
    lateinit var dialogManager: DialogManager

    /**
     * Read on first use; throws if the arguments lack ARG_PARAMS, so the dialog must be created
     * with that argument set.
     */
    private val params by lazy { requireArguments().getParcelable<PlayableParams>(ARG_PARAMS)!! }

    override val layoutId: Int = R.layout.dialog_playable_inapp
    private val binding: DialogPlayableInappBinding by viewBinding(DialogPlayableInappBinding::bind)
    override val transitionAnimateViews: List<View> = ArrayList()
    override val isDialogCancelable: Boolean = true

    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.onViewDestroyed()
    }

    /**
     * One formatter shared by both price methods; setupPriceCurrency changes its currency, so each
     * format call must come right after that call. Output has at most two fraction digits.
     */
    private val priceFormat by lazy {
        NumberFormat.getCurrencyInstance(Locale.US).apply {
            maximumFractionDigits = 2
        }
    }

    @JavascriptInterface
    fun getTimeEndsMillis(): Long =
        params.endOfferMillis - System.currentTimeMillis()

    /**
     * A missing value in params reaches the page as 0.
     */
    @JavascriptInterface
    fun getLastMinutesTimer(): Int = params.lastMinutesTimer ?: 0

    @JavascriptInterface
    fun getNumberTiles(): Int = params.products.size

    @JavascriptInterface
    fun hasTimer(): Boolean = params.hasTimer

    /**
     * Returns 1 when the view model's section state is true. Otherwise it returns 3 for a rewarded
     * product with progress above 0, 2 for a rewarded product without progress, 4 for an in-app
     * product and 2 for any other type. An index outside products throws.
     */
    @JavascriptInterface
    fun getItemState(productNumber: Int): Int {
        val state = viewModel.sectionStateMap[productNumber]?.get() ?: false
        return if (state) {
            1
        } else {
            when (val product = params.products[productNumber]) {
                is RewardedProduct -> if (product.progress > 0) 3 else 2
                is InAppProduct -> 4
                else -> 2
            }
        }
    }

    @JavascriptInterface
    fun getItemBonusCount(productNumber: Int, bonusId: Int): Int {
        // A bonus id that bonusTypeOf does not recognise gives 0 instead of throwing.
        val bonusType = bonusTypeOf(bonusId) ?: return 0
        return params.products[productNumber].bonuses.countOf(bonusType)
    }

    @JavascriptInterface
    fun getItemFreeBonusCount(productNumber: Int, bonusId: Int): Int {
        val bonusType = bonusTypeOf(bonusId) ?: return 0
        val product = params.products[productNumber]
        // Only in-app products carry free bonuses, and a bonus type missing from the map counts as
        // 0.
        return if (product is InAppProduct) {
            (product.freeBonuses[bonusType] ?: 0)
        } else {
            0
        }
    }

    @JavascriptInterface
    fun getItemPrice(productNumber: Int): String {
        val product = params.products[productNumber]
        // The price string comes from the view model's product info, looked up by id; non-in-app
        // products get an empty string.
        return if (product is InAppProduct) {
            val productInfo = viewModel.getProductInfo(product.id)
            productInfo.price
        } else {
            ""
        }
    }

    /**
     * Takes the discount of the first in-app product; a missing or non-numeric discount, or a
     * hidden discount, gives 0.
     */
    @JavascriptInterface
    fun getDiscount(): Int =
        if (params.isDiscountVisible) {
            params.products.firstOrNull {
                it is InAppProduct
            }?.let {
                it as InAppProduct
                it.discount?.toIntOrNull()
            } ?: 0
        } else {
            0
        }

    /**
     * Scales the first in-app product's price by priceMultiplier. The result is empty when there
     * is no in-app product, prices are hidden, or the multiplier is null or 0.
     */
    @JavascriptInterface
    fun getOldPriceValue(): String {
        val productType = params.products.firstOrNull {
            it is InAppProduct
        } as InAppProduct? ?: return ""
        val oldAmount = productType.priceMultiplier ?: 0f
        return if (params.isPriceVisible && oldAmount != 0f) {
            // Example: 4_990_000 micros with multiplier 2.0 gives 4.99 × 2 = 9.98, formatted as
            // "$9.98" when the currency is USD.
            val productInfo = viewModel.getProductInfo(productType.sku)
            setupPriceCurrency(productInfo.priceCurrencyCode)
            // prices come in micros
            priceFormat
                .format(productInfo.priceAmountMicros / 1_000_000.0 * oldAmount)
                .uppercase(Locale.getDefault())
        } else {
            ""
        }
    }

    /**
     * Same lookup with no multiplier: 4_990_000 micros becomes "$4.99" for USD. The result is
     * empty when prices are hidden or there is no in-app product.
     */
    @JavascriptInterface
    fun getPriceValue(): String =
        if (params.isPriceVisible) {
            val productType = params.products.firstOrNull {
                it is InAppProduct
            } as InAppProduct?
            val productInfo = productType?.sku?.let {
                viewModel.getProductInfo(it)
            }

            productInfo?.let {
                setupPriceCurrency(productInfo.priceCurrencyCode)
                priceFormat.format(productInfo.priceAmountMicros / 1_000_000.0)
                    .uppercase(Locale.getDefault())
            } ?: ""
        } else {
            ""
        }

    /**
     * Currency.getInstance throws on an unknown code; the exception is passed to ft.a_2.a.c and
     * the default locale's currency is used instead.
     */
    private fun setupPriceCurrency(code: String) {
        val currency = try {
            Currency.getInstance(code)
        } catch (ex: Exception) {
            ft.a_2.a.c(ex)
            Currency.getInstance(Locale.getDefault())
        }
        priceFormat.currency = currency
    }

    @JavascriptInterface
    fun onItemClicked(productNumber: Int) {
        // The view-model call is moved from the bridge thread onto the main thread.
        runOnMainThread {
            viewModel.onSectionClicked(productNumber)
        }
    }

    @JavascriptInterface
    fun onClose() {
        runOnMainThread {
            viewModel.handleCloseClicked()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered before initWebView, so events raised after the page loads already have a
        // listener.
        viewModel.productsInfoUpdateEvent.observe(viewLifecycleOwner) {
            onProductInfoUpdate()
        }
        viewModel.purchaseEvent.observe(viewLifecycleOwner) {
            consumeBonuses()
        }
        viewModel.rewardGrantedEvent.observe(viewLifecycleOwner) {
            showBonusSuccessDialog(it)
        }
        initWebView()
    }

    private fun consumeBonuses() {
        // Calls a global function that the loaded page must define; its result is ignored.
        binding.webView.evaluateJavascript("onBonusConsumed();", null)
    }

    private fun onProductInfoUpdate() {
        binding.webView.evaluateJavascript("UpdateBtnsBuy();", null)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.loadWithOverviewMode = true
        binding.webView.settings.useWideViewPort = true
        binding.webView.setBackgroundColor(Color.TRANSPARENT)
        // Every @JavascriptInterface method of this dialog becomes callable from page script under
        // the name JSInterface.
        binding.webView.addJavascriptInterface(this, "JSInterface")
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
                // Errors for sub-resources such as images or scripts are ignored; only a failure
                // of the page's own URL reports a load failure.
                if (view.url != request.url.toString()) {
                    return
                }
                viewModel.onPageLoadFailed()
            }
        }
        binding.webView.loadUrl(params.url)
    }

    /**
     * Shows the success dialog as a new group that clears the previous one, then grants the
     * reward, then notifies the page, in that order.
     */
    private fun showBonusSuccessDialog(reward: GrantedReward) {
        dialogManager.show(BonusSuccessDialogData(reward.product.bonus, RefillParams.createDefault())) {
            isNewGroup = true
            isClearPreviousGroup = true
        }
        viewModel.grantRewardBonus(reward)
        consumeBonuses()
    }
}
