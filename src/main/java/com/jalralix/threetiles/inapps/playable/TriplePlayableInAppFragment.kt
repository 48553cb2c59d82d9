/*
 * Hosts a playable in-app offer as a web page and bridges it to TriplePlayableInAppViewModel.
 * newInstance packs the campaign name, type, event and PlayableParams into the arguments, and the
 * page is loaded from the params URL. The page reads timer, item state, bonus counts and prices
 * through the "JSInterface" methods, and reports clicks and closing back through them. View model
 * events go the other way, as JavaScript calls into the page. A failed load of the main page exits
 * the screen.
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
import androidx.fragment.app.createViewModelLazy
import com.talvotix.sdk.model.CampaignType
import com.jalralix.threetiles.databinding.FragmentTriplePlayableBinding
import com.jalralix.threetiles.dialogs.manager.DialogManager
import com.jalralix.threetiles.inapps.model.InAppProduct
import com.jalralix.threetiles.inapps.model.ProductBonus
import com.jalralix.threetiles.inapps.model.RewardedProduct
import com.jalralix.threetiles.gandalf.CampaignEvent
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import bonustype.BonusTypeResolver
import bonusdialog.BonusSuccessDialog
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import org.json.JSONException
import eventargs.EventBundleWriter
import threading.MainThreadRunner
import tile.master.connect.matching.game.R

@AndroidEntryPoint
class TriplePlayableInAppFragment : Hilt_TriplePlayableInAppFragment(R.layout.fragment_triple_playable) {

  companion object {
    const val ARG_CAMPAIGN_NAME = "arg_campaign_name"
    const val ARG_CAMPAIGN_TYPE = "arg_campaign_type"
    const val ARG_PARAMS = "arg_params"

    fun newInstance(
        campaignName: String,
        campaignType: CampaignType,
        event: CampaignEvent,
        params: PlayableParams
    ) = TriplePlayableInAppFragment().apply {
      arguments = Bundle().apply {
        putString(ARG_CAMPAIGN_NAME, campaignName)
        putSerializable(ARG_CAMPAIGN_TYPE, campaignType)
        putParcelable(ARG_PARAMS, params)
        // Writes the campaign event into the same bundle as the other arguments.
        EventBundleWriter.withCampaignEvent(this, event)
      }
    }
  }

  @Inject
  lateinit var dialogManager: DialogManager

  /**
   * The store comes from ParentFragmentProvider(this), which returns this fragment, so the view
   * model is scoped to this fragment's own store.
   */
  override val viewModel: TriplePlayableInAppViewModel by createViewModelLazy(
      TriplePlayableInAppViewModel::class,
      ViewModelStoreProvider(ParentFragmentProvider(this))
  )

  private val params: PlayableParams by lazy {
    // The non-null assertion throws if the arguments lack params, so instances must come from
    // newInstance.
    requireArguments().getParcelable(ARG_PARAMS)!!
  }

  private val binding: FragmentTriplePlayableBinding by viewBinding(BindingFactory)

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    viewModel.onViewCreated()

    // Observing with viewLifecycleOwner stops delivery once the view is destroyed, so the handlers
    // never touch a dead binding or WebView.
    viewModel.productInfoUpdateEvent.observe(viewLifecycleOwner) { onProductInfoUpdate() }
    viewModel.purchaseEvent.observe(viewLifecycleOwner) { consumeBonuses() }
    viewModel.rewardGrantedEvent.observe(viewLifecycleOwner) { bonus -> showBonusSuccessDialog(bonus) }

    // Runs after the observers are registered, so the page starts loading with them already in
    // place.
    initWebView()
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Pairs with viewModel.onViewCreated so the view model knows when the view is gone.
    viewModel.onViewDestroyed()
  }

  @SuppressLint("JavascriptInterface", "SetJavaScriptEnabled")
  private fun initWebView() = with(binding.webView) {
    settings.apply {
      javaScriptEnabled = true
      loadWithOverviewMode = true
      useWideViewPort = true
    }
    setBackgroundColor(Color.TRANSPARENT)
    // Exposes this fragment to the page as "JSInterface". Only its @JavascriptInterface methods
    // can be called from script.
    addJavascriptInterface(this@TriplePlayableInAppFragment, "JSInterface")
    webViewClient = object : WebViewClient() {
      override fun onReceivedError(
          view: WebView,
          request: WebResourceRequest,
          error: WebResourceError
      ) {
        // Only a failure of the page itself closes the screen, not of its sub-resources
        if (view.url != request.url.toString()) {
          return
        }
        // Only a failed load of the main page reaches here, and it exits the screen.
        viewModel.onExit()
      }
    }

    loadUrl(params.url)
  }

  private fun consumeBonuses() {
    // The null callback discards the script result; this only signals the page.
    binding.webView.evaluateJavascript("onBonusConsumed();", null)
  }

  private fun onProductInfoUpdate() {
    binding.webView.evaluateJavascript("UpdateBtnsBuy();", null)
  }

  private fun showBonusSuccessDialog(bonus: ProductBonus) {
    // Shows the success dialog first, then grants the bonus, then tells the page the bonus was
    // consumed.
    dialogManager.show(BonusSuccessDialog(bonus), DialogConfigurator::configure)

    viewModel.grantRewardBonus(bonus)
    consumeBonuses()
  }

  @JavascriptInterface
  fun onClose() {
    // WebView calls bridge methods off the main thread, so view model work is posted to the main
    // thread.
    MainThreadRunner.runOnMainThread { viewModel.close() }
  }

  @JavascriptInterface
  fun hasTimer(): Boolean {
    return params.hasTimer
  }

  @JavascriptInterface
  fun getLastMinutesTimer(): Int {
    // A missing value is reported to the page as 0.
    return params.lastMinutesTimer ?: 0
  }

  @JavascriptInterface
  fun getTimeEndsMillis(): Long {
    return params.endTimeDelayMillis
  }

  @JavascriptInterface
  fun getItemState(index: Int): Int {
    // Items with an index below openedSectionsCount are open. For example, with a count of 2,
    // indexes 0 and 1 are OPEN and index 2 is decided by its product type. An index outside
    // params.products throws.
    if (viewModel.openedSectionsCount > index) {
      return PlayableItemState.OPEN.value
    }
    val product = params.products[index]
    return when (product) {
      is InAppProduct -> PlayableItemState.PAID.value
      is RewardedProduct -> if (product.requiredAdsCount > 0)
        PlayableItemState.REWARDED.value
      else PlayableItemState.FREE.value
      else -> PlayableItemState.FREE.value
    }
  }

  @JavascriptInterface
  fun onItemClicked(index: Int) {
    MainThreadRunner.runOnMainThread { viewModel.onSectionClicked(index) }
  }

  @JavascriptInterface
  fun getItemBonusCount(index: Int, bonusType: Int): Int {
    // An unresolved bonus type, a product that is neither InAppProduct nor RewardedProduct, or a
    // null count from countOf all give 0.
    return BonusTypeResolver.resolve(bonusType)?.let {
      when (val product = params.products[index]) {
        is InAppProduct -> product.bonus
        is RewardedProduct -> product.bonus
        else -> null
      }?.countOf(it)
    } ?: 0
  }

  @JavascriptInterface
  @Throws(JSONException::class)
  fun getPriceValue(): String {
    // Returns the view model's product info string as it stands.
    return viewModel.productInfo
  }
}
