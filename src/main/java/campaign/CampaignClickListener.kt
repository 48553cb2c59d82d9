/*
 * Click listeners for campaign dialogs and Div actions. The two campaign listeners may dismiss the
 * dialog through the presenter, then report the click with the campaign type to the
 * CampaignListener, then run a caller-supplied action. The Div listener forwards its stored
 * binding data, along with the clicked view, to DivActionBinder.
 */
package campaign

import android.view.View
import com.talvotix.sdk.model.Campaign
import com.yandex.div.core.view2.BindingContext
import com.yandex.div.core.view2.divs.DivActionBinder
import com.yandex.div.json.expressions.Expression
import com.yandex.div2.DivAction

class CampaignClickListener(
    @JvmField val campaign: Campaign,
    @JvmField val presenter: CampaignPresenter,
    @JvmField val dialog: FullscreenDialog,
    @JvmField val callback: CampaignListener,
    @JvmField val clickListener: () -> Unit
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Dismissal comes before the click is reported, so the callback and the action run after
        // the dialog has been asked to close.
        if (campaign.shouldCloseOnCampaignClick) {
            presenter.dismissDialog(dialog)
        }
        callback.onCampaignClick(campaign.type)
        clickListener.invoke()
    }
}

// Same as CampaignClickListener, but the click listener is optional.
class CampaignFlowClickHandler(
    @JvmField val campaign: Campaign,
    @JvmField val presenter: CampaignPresenter,
    @JvmField val dialog: FullscreenDialog,
    @JvmField val callback: CampaignListener,
    @JvmField val clickListener: (() -> Unit)?
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (campaign.shouldCloseOnCampaignClick) {
            presenter.dismissDialog(dialog)
        }
        callback.onCampaignClick(campaign.type)
        // A null listener is skipped, but the dismissal and the click report still happen.
        clickListener?.invoke()
    }
}

class DivImpressionClickListener(
    @JvmField val expression: Expression<*>,
    @JvmField val bindingContext: BindingContext,
    @JvmField val actionBinder: DivActionBinder,
    @JvmField val target: View,
    @JvmField val actions: List<DivAction>,
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Every stored field and the clicked view are passed through unchanged.
        DivActionBinder.c(
            expression,
            bindingContext,
            actionBinder,
            target,
            actions,
            v
        )
    }
}
