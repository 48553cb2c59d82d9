package activity

import android.app.Application
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import timber.log.Timber
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Opens a campaign's or playable's link in the app that handles it, outside the game.
 */
@Singleton
class UrlLauncher @Inject constructor(private val app: Application) {

    fun launch(url: String) {
        try {
            app.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
            Timber.e(e, "Can't open $url")
        }
    }
}
