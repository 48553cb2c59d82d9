/*
 * A themed dialog that calls ensureFullscreen again each time its window regains focus.
 */
package campaign

import android.app.Dialog
import android.content.Context
import app.campaign.ensureFullscreen

class FullscreenDialog(
    context: Context,
    theme: Int
) : Dialog(context, theme) {
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            ensureFullscreen()
        }
    }
}
