/*
 * Watches a WebView's loading and tells a listener about the first finished page load, the first
 * main-frame error, and taps on http or https links. Those links are kept from loading in the
 * WebView. The loaded and errorReported flags let each report fire only once, until setListener or
 * resetState clears them.
 */
package io.oblatec.internal.error

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

class AdWebViewClient : WebViewClient() {
    private var listener: AdWebViewListener? = null
    private var loaded = false
    private var errorReported = false

    @Synchronized
    override fun onPageFinished(webView: WebView, url: String?) {
        // Only the first page finish after a reset reaches onLoaded; any later finish returns
        // here.
        if (loaded) {
            return
        }
        loaded = true
        listener?.onLoaded()
    }

    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        // Returning false lets the WebView load the URL itself, so this older overload never
        // reports clicks.
        return false
    }

    @Deprecated("Deprecated in Java")
    override fun onReceivedError(
        webView: WebView?,
        errorCode: Int,
        description: String?,
        failingUrl: String?
    ) {
        /* no-op */
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        // Subresource failures and repeats are ignored; only the first main-frame error is
        // reported, tagged with a fixed source label.
        if (request != null && request.isForMainFrame && error != null && !errorReported) {
            errorReported = true
            val code = error.errorCode
            val desc = error.description?.toString() ?: "Unknown error"
            listener?.onError(code, desc, "modern_api_error")
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        val urlString = request?.url?.toString() ?: return false
        // Links that are not http or https return false so the WebView handles them. Web links go
        // to the listener, and returning true stops the WebView from loading them.
        if (!urlString.startsWith("http://") && !urlString.startsWith("https://")) {
            return false
        }
        listener?.onAdClicked(urlString)
        return true
    }

    fun setListener(listener: AdWebViewListener?) {
        this.listener = listener
        // Each new listener starts with cleared flags, so it can receive its own load or error
        // report.
        resetState()
    }

    fun resetState() {
        loaded = false
        errorReported = false
    }
}
