/*
 * Runs when a campaign image bitmap is ready and shows it as an image creative, but only if the
 * shared isActive flag is still set.
 */
package campaign

import android.app.Activity
import android.graphics.Bitmap
import com.talvotix.sdk.model.Campaign
import com.talvotix.sdk.model.internal.ImageCreative
import kotlin.jvm.internal.Ref

class ImageLoadedCallback(
    val isActive: Ref.BooleanRef,
    val shown: Ref.BooleanRef,
    val presenter: CampaignPresenter,
    val campaign: Campaign,
    val callback: CampaignListener,
    val activity: Activity,
    val creative: ImageCreative,
    val backgroundColor: Int,
    val closeAction: CampaignPresenter.ImageCloseAction
) : (Bitmap) -> Unit {
    override fun invoke(image: Bitmap) {
        if (isActive.element) {
            // Written through the shared Ref, so the code that created this callback can see that
            // the image was shown.
            shown.element = true
            if (presenter.isCampaignPresented()) {
                // Any dialog already on screen is closed first, so the presenter holds only this
                // campaign.
                presenter.closePresentedDialog()
            }
            // Presenter state is switched to this campaign before the impression is reported and
            // the creative is shown.
            presenter.campaign = campaign
            presenter.callback = callback
            callback.onCampaignImpression(campaign.type)
            presenter.showImageCreative(
                activity,
                campaign,
                creative,
                image,
                backgroundColor,
                callback,
                closeAction
            )
        }
    }
}
