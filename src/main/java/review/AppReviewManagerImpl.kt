/*
 * Implements StoreLauncher with the Play in-app review API. The ReviewManager is created lazily
 * from the application on first use. launchFlow requests a review flow, and openStore goes through
 * openPlayStore instead.
 */
package review

import android.app.Activity
import android.app.Application
import android.content.Intent
import app.store.StoreLauncher
import app.util.openPlayStore
import com.google.android.play.core.review.ReviewManagerFactory
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AppReviewManagerImpl @Inject constructor(
    val app: Application
) : StoreLauncher {

    val manager by lazy { ReviewManagerFactory.create(app) }

    override fun launchFlow(activity: Activity, showAction: (() -> Unit)?) {
        manager.requestReviewFlow()
            .addOnCompleteListener {
                // Runs when the request completes, whether it succeeded or failed.
                showAction?.invoke()
                // With no store on the device the request fails and there is no flow to launch.
                if (it.isSuccessful) manager.launchReviewFlow(activity, it.result)
            }
    }

    /**
     * This launcher does not use activity results.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // ignore
    }

    override fun openStore(activity: Activity) {
        activity.openPlayStore()
    }

}
