/*
 * Hands work to other apps through implicit intents: opening the store page of one fixed package,
 * opening a URL and composing an email, plus store-link and color helpers. Each launch catches the
 * failure when no app can handle the intent, so a missing handler is logged or dropped instead of
 * crashing.
 */
package app.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

fun buildGooglePlayStoreAppLink(packageName: String): String =
    "https://play.google.com/store/apps/details?id=$packageName"

inline fun Context.getColorCompat(@ColorRes color: Int) = ContextCompat.getColor(this, color)

fun Context.openPlayStore() {
    try {
        // The market: scheme resolves only when a store app is installed, hence the web fallback
        // below.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=tile.master.connect.matching.game")))
    } catch (e: ActivityNotFoundException) {
        timber.log.Timber.Forest.e(e, "Can't open Play Market for app: tile.master.connect.matching.game")
        // Fall back to the web version of the store page
        runCatching {
            // runCatching discards any failure of the web fallback, so nothing is logged if this
            // also fails.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(buildGooglePlayStoreAppLink("tile.master.connect.matching.game"))))
        }
    }
}

fun Context.openWebPage(url: String) {
    try {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    } catch (e: Exception) {
        timber.log.Timber.Forest.e(e, "Can't open web page $url")
    }
}

fun Context.sendEmail(mailTo: String, mailSubject: String, mailText: CharSequence) {
    val intent = Intent(Intent.ACTION_SENDTO).apply {
        // ACTION_SENDTO with bare mailto: data limits handlers to email apps; the recipient
        // travels in EXTRA_EMAIL.
        data = Uri.parse("mailto:")
        putExtra(Intent.EXTRA_EMAIL, arrayOf(mailTo))
        putExtra(Intent.EXTRA_SUBJECT, mailSubject)
        putExtra(Intent.EXTRA_TEXT, mailText)
    }

    try {
        // A null title lets the system show its default chooser title.
        startActivity(Intent.createChooser(intent, null))
    } catch (e: ActivityNotFoundException) {
        timber.log.Timber.Forest.w("Can't find app for sending email.")
    }
}
