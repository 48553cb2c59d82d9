package io.oblatec.internal.displaybanner

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

/**
 * This interface is responsible for launching a URL
 * in the capacity of [Activity].
 */
public fun interface UrlLauncher {
    /**
     * Launches the [url],
     * performing the default application's implementation of the URL launching
     * in the capacity of given [activity].
     */
    public fun launchUrl(
        activity: Activity,
        url: String,
    )

    public class DefaultUrlLauncher : UrlLauncher {
        override fun launchUrl(
            activity: Activity,
            url: String,
        ) {
            // An empty url launches nothing.
            if (url.isNotEmpty()) {
                // Only a missing handler is swallowed; other exceptions from parsing or starting
                // reach the caller.
                try {
                    val uri = Uri.parse(url)
                    // Only a present scheme other than http/https counts as external; a
                    // scheme-less string is treated as a web address.
                    val isExternalURL =
                        uri.scheme != null &&
                            (uri.scheme != "http" && uri.scheme != "https")

                    val finalUri =
                        if (uri.scheme.isNullOrEmpty()) Uri.parse("http://$url") else uri
                    val intent = Intent(Intent.ACTION_VIEW, finalUri)

                    // Web URLs start in a new task, with that task's existing activities cleared.
                    if (!isExternalURL) {
                        intent.flags =
                            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    }

                    activity.startActivity(intent)
                } catch (ignore: ActivityNotFoundException) {
                }
            }
        }
    }
}
