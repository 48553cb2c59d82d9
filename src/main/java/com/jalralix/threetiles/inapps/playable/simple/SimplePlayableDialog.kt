/*
 * Shows a promo campaign as a web page inside a dialog. The companion show method packs params,
 * campaign name, event, type and destination URL into the arguments, the view model reads them
 * back, and the dialog loads params.url into a JavaScript-enabled WebView. Page script uses the
 * JSInterface object to read the close-button timeout and to report action or close taps, which
 * are moved onto the main thread before they reach the view model. A main-page load error, a lost
 * render process or a load timeout each close the dialog.
 */
package com.jalralix.threetiles.inapps.playable.simple

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings.LOAD_CACHE_ELSE_NETWORK
import android.webkit.WebView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import app.analytics.CrashReporter
import com.jalralix.threetiles.databinding.DialogSimplePlayableBinding
import com.jalralix.threetiles.dialogs.showSingleInstance
import com.jalralix.threetiles.gandalf.CampaignEvent
import com.jalralix.threetiles.gandalf.setCampaignEvent
import com.talvotix.sdk.model.PromoCampaign
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import analytics.events.trackWebViewCrash
import app.file.TimeoutWebViewClient
import javax.inject.Inject
import app.optional.putEnum
import tile.master.connect.matching.game.R
import app.util.mainThread

internal class SimplePlayableDialog : Hilt_SimplePlayableDialog<SimplePlayableViewModel>(
    SimplePlayableViewModel::class
) {

    @Inject
    lateinit var crashlytics: CrashReporter

    private val binding: DialogSimplePlayableBinding by viewBinding(DialogSimplePlayableBinding::bind)

    /**
     * Set when the WebView is initialised and cleared in onDestroyView, where its timeout handler
     * is removed.
     */
    private var timeoutWebViewClient: TimeoutWebViewClient? = null

    override val layoutId = R.layout.dialog_simple_playable

    override val isDialogCancelable = true

    override val transitionAnimateViews = mutableListOf<View>()

    override val isPromoDialog = true

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.loadWithOverviewMode = true
        binding.webView.settings.useWideViewPort = true
        binding.webView.settings.cacheMode = LOAD_CACHE_ELSE_NETWORK
        binding.webView.setBackgroundColor(Color.TRANSPARENT)

        // Exposes this dialog's @JavascriptInterface methods to page script under the name
        // JSInterface.
        binding.webView.addJavascriptInterface(this, "JSInterface")
        // Captured so the render-process callback can compare the reporting view against this one
        // and destroy it without going through the binding.
        val webView = binding.webView
        binding.webView.webViewClient = object : TimeoutWebViewClient() {

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                binding.progress.isGone = true
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                binding.progress.isVisible = true
            }

            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                // Only failures of the page itself close the dialog; errors for sub-resources,
                // whose URL differs from the view's current URL, are ignored.
                if (view.url != request.url.toString()) return
                viewModel.close()
            }

            override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
                crashlytics.trackWebViewCrash(view == webView, viewModel.campaignName)
                webView.destroy()
                viewModel.close()

                // Returning true tells WebView the lost renderer was handled, so the app process
                // is not killed along with it.
                return true
            }

            override fun timeoutFailed() {
                viewModel.close()
            }
        }.also { timeoutWebViewClient = it }

        binding.webView.loadUrl(viewModel.params.url)
    }

    @JavascriptInterface
    fun getCloseBtnTimeout(): Int = viewModel.params.closeTimeout

    @JavascriptInterface
    fun onAction() {
        // JavaScript interface calls arrive on a WebView background thread, so the view model is
        // called on the main thread.
        mainThread { viewModel.handleActionClicked() }
    }

    @JavascriptInterface
    fun onClose() {
        mainThread { viewModel.handleCloseClicked() }
    }

    override fun onDestroyView() {
        binding.webView.destroy()
        super.onDestroyView()
        // Removes the client's timeout handler and drops the reference once the view is torn down.
        timeoutWebViewClient?.removeTimeoutHandler()
        timeoutWebViewClient = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initWebView()
    }

    companion object {
        const val TAG = "SimplePlayableInAppDialog"

        /**
         * These keys are shared with SimplePlayableViewModel, which reads each one back from its
         * SavedStateHandle.
         */
        const val ARG_DESTINATION = "arg_destination"
        const val ARG_CAMPAIGN_TYPE = "arg_campaign_type"
        const val ARG_CAMPAIGN_NAME = "arg_campaign_name"
        const val ARG_PARAMS = "arg_params"

        fun show(
            fragmentManager: FragmentManager,
            params: SimplePlayableParams,
            campaign: PromoCampaign,
            event: CampaignEvent,
            destinationUrl: String
        ) {
            SimplePlayableDialog().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_PARAMS, params)
                    putString(ARG_CAMPAIGN_NAME, campaign.name)
                    // Stores the campaign event in the same bundle, where the view model reads it
                    // back with getCampaignEvent.
                    event.let { setCampaignEvent(it) }
                    // The view model reads this key back as an Int and uses it as an index into
                    // CampaignType.values().
                    putEnum(ARG_CAMPAIGN_TYPE, campaign.type)
                    putString(ARG_DESTINATION, destinationUrl)
                }
            }.showSingleInstance(fragmentManager, TAG)
        }
    }
}
