/*
 * Turns a view click into the view model's deny-all HTML link click. The callers in this code pass
 * variant 0 or 1.
 */
package app.consent.ui

import android.view.View
import app.consent.HtmlLink

class DenyAllLinkClickListener(
    private val viewModel: ConsentViewModel,
    private val variant: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Both variants open the deny-all link.
        when (variant) {
            0 -> viewModel.onHtmlLinkClick(HtmlLink.DENY_ALL_LINK)
            else -> viewModel.onHtmlLinkClick(HtmlLink.DENY_ALL_LINK)
        }
    }
}
