/*
 * Acts as a no-argument callback that first dismisses the dialog through the presenter, then tells
 * the listener the campaign closed, passing its type.
 */
package campaign

import com.talvotix.sdk.model.Campaign
import kotlin.jvm.internal.Lambda

internal class CloseCampaignAction(
    private val closer: CampaignPresenter,
    private val origin: FullscreenDialog,
    private val listener: CampaignListener,
    private val campaign: Campaign,
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() = close()

    private fun close() {
        closer.dismissDialog(dialog = origin)
        listener.onCampaignClose(type = campaign.type)
    }
}
