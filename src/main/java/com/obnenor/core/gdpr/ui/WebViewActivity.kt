/*
 * Shows the page named by the "url" extra in a WebView with JavaScript enabled, and closes when
 * the close button is tapped. LoadStatusClient emits false when a page starts and true when it
 * finishes. The activity observes those events on the main thread to toggle the progress view and
 * disposes the subscription in onDestroy.
 */
package com.obnenor.core.gdpr.ui

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.obnenor.core.databinding.ActivityWebViewBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class WebViewActivity : AppCompatActivity() {

    /**
     * Inflated on first access, which is setContentView in onCreate. Thread-safety mode NONE
     * relies on every access happening on the main thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityWebViewBinding.inflate(layoutInflater) }

    private val cDisp = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        val url: String? = intent.getStringExtra(URL)
        // finish() does not end onCreate, so the close button listener below is still attached
        // when the extra is missing.
        if (url == null) finish()
        else {
            val loadStatusClient = LoadStatusClient()
            // Subscribing before loadUrl matters because a PublishSubject does not replay, so an
            // earlier onPageStarted event would be lost.
            cDisp.add(loadStatusClient.loadStatus.observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::setLoadingVisible))
            binding.webView.apply {
                webViewClient = loadStatusClient
                settings.apply {
                    javaScriptEnabled = true
                }
                loadUrl(url)
            }
        }
        binding.closeBtn.setOnClickListener(this::onCloseClicked)
    }

    override fun onDestroy() {
        // Disposing first stops load events from reaching the views while the activity is torn
        // down.
        cDisp.dispose()
        super.onDestroy()
    }

    private fun setLoadingVisible(isLoading: Boolean) {
        // True, sent when a page finishes, hides the progress view; false, sent when a page
        // starts, shows it.
        binding.pbLoading.visibility = if(isLoading) View.GONE else View.VISIBLE
    }

    private fun onCloseClicked(v: View) {
        finish()
    }

    companion object {
        const val URL = "url"
    }

    inner class LoadStatusClient : WebViewClient() {

        /**
         * There is no initial value, so the progress view keeps its layout visibility until the
         * first page event.
         */
        private val statusSubject : io.reactivex.subjects.PublishSubject<Boolean> = io.reactivex.subjects.PublishSubject.create()

        val loadStatus: io.reactivex.subjects.PublishSubject<Boolean>
            get() = statusSubject

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            statusSubject.onNext(true)
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            statusSubject.onNext(false)
        }
    }

}
