/*
 * Starts a timer when a page starts loading and cancels it when loading finishes; if the timer
 * fires first, the subclass's timeoutFailed runs on the main thread.
 */
package app.file

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.webkit.WebView
import android.webkit.WebViewClient
import java.util.concurrent.TimeUnit

abstract class TimeoutWebViewClient(private val defaultTimeoutMillis: Long = TimeUnit.SECONDS.toMillis(10)) : WebViewClient() {

    private companion object {
        const val UNSET_CODE = 0
    }

    /**
     * removeTimeoutHandler clears everything queued on this public handler, including callbacks
     * posted to it by other code.
     */
    val handler = Handler(Looper.getMainLooper())

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        removeTimeoutHandler()
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        // Each page start queues a new callback without cancelling earlier ones; a finished page
        // removes all of them, so redirects add timers until loading ends.
        handler.postDelayed({
            timeoutFailed()
        }, defaultTimeoutMillis)
    }

    abstract fun timeoutFailed()

    fun removeTimeoutHandler() {
        this.handler.removeCallbacksAndMessages(null)
    }
}
