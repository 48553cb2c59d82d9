/*
 * Runs one of two deferred UI actions, chosen by kind, with inputs kept in untyped receiver and
 * argument slots that run() casts back to their types. Kind 10 shows a view and sets a dialog's
 * cancelable flag. Kind 11 clears a shared boolean flag and reports an impression failure if
 * nothing was shown. Any other kind does nothing.
 */
package app.billing

import android.view.View
import campaign.CampaignListener
import campaign.CampaignPresenter
import campaign.FullscreenDialog
import campaign.isCancelable
import com.talvotix.sdk.model.Campaign
import kotlin.jvm.internal.Ref

class DelegatedRunnable(
    val kind:     Int,
    val receiver: Any?,
    val arg1:     Any?,
    val arg2:     Any?,
    val arg3:     Any?,
) : Runnable {

    override fun run() {
        when (kind) {

            10 -> {
                // Each cast throws ClassCastException if a slot does not hold the type this kind
                // expects.
                receiver as View
                val full = this.arg1 as FullscreenDialog
                val campaignPresenter = this.arg2 as CampaignPresenter
                val campaign = this.arg3 as Campaign

                receiver.visibility = View.VISIBLE
                // Either source can make the dialog cancelable; it stays non-cancelable only when
                // both are false.
                full.setCancelable(campaignPresenter.isCreativesCancelable || campaign.isCancelable)
            }

            // impression timeout
            11 -> {
                this.receiver as Ref.BooleanRef

                val isShown = this.arg1 as Ref.BooleanRef
                val callback = this.arg2 as CampaignListener
                val campaign = this.arg3 as Campaign

                // The receiver's flag is cleared first. A timeout failure is reported only if
                // isShown.element is still false when this runs.
                receiver.element = false
                if (!isShown.element) {
                    callback.onCampaignImpressionFail(campaign.type, "Timeout")
                }
            }

        }
    }
}
