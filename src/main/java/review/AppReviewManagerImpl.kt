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

    /**
     * Created on first use, so the review client is not built when this singleton is injected.
     */
    val manager by lazy { ReviewManagerFactory.create(app) }

    /**
     * showAction runs once the request completes, whether or not the request succeeded; the review
     * flow is launched only when it did (without the store app there is no review to launch).
     */
    override fun launchFlow(activity: Activity, showAction: (() -> Unit)?) {
        manager.requestReviewFlow()
            .addOnCompleteListener {
                showAction?.invoke()
                if (it.isSuccessful) manager.launchReviewFlow(activity, it.result)
            }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // ignore
    }

    override fun openStore(activity: Activity) {
        activity.openPlayStore()
    }

}
