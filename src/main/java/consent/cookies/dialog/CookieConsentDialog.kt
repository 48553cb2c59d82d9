/*
 * Shows a cookie list view in a cancelable alert dialog, backed by a StorageConsentSource built
 * from the storage information. The source is given dismissDialog, so it can close the dialog that
 * hosts it.
 */
package consent.cookies.dialog

import android.content.Context
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import app.ui.theme.f
import com.usercentrics.sdk.ui.components.cookie.UCCookiesView
import po.c
import qn.k1_2
import tile.master.connect.matching.game.R

class CookieConsentDialog(
    private val theme: f,
    private val storageInformation: k1_2
) {

    private var dialog: AlertDialog? = null

    /**
     * Clears the reference after dismissing, so a repeated call does nothing.
     */
    private fun dismissDialog() {
        dialog?.dismiss()
        dialog = null
    }

    fun show(context: Context) {
        val consentService = StorageConsentSource(storageInformation, ::dismissDialog)
        val themedContext = c.themed(context)
        val cookiesView = UCCookiesView(themedContext, theme, consentService)

        val builder = AlertDialog.Builder(context, R.style.DialogBaseTheme)
            .setCancelable(true)
            .setView(cookiesView)

        builder.create()
        // The dialog returned by show() is the one that is stored and later dismissed.
        dialog = builder.show()

        val width = ViewGroup.LayoutParams.MATCH_PARENT
        val height = ViewGroup.LayoutParams.WRAP_CONTENT

        // Applied after show(), making the dialog span the full width while its height fits the
        // content.
        dialog?.window?.setLayout(width, height)
    }
}
