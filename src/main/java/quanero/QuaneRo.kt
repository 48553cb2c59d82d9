/*
 * Shows the QuaneRo daily wheel dialog only when the wheel is active and every product id used by
 * its regular and golden spins and visible product lists appears in the given products. Any
 * missing id makes it return without showing or tracking. After the dialog is shown, the parent
 * campaign impression is tracked only when trackImpression is true.
 */
package quanero

import app.campaign.promo.TalvotixTracker
import com.jalralix.threetiles.ixrerio.wheel.view.DailyWheelDialog
import com.jalralix.threetiles.ixrerio.wheel.vm.DailyWheelConfig
import com.jalralix.threetiles.ixrerio.wheel.vm.DailyWheelManager
import com.jalralix.threetiles.dialogs.manager.DialogManager
import com.jalralix.threetiles.gandalf.CampaignEvent
import com.jalralix.threetiles.inapps.model.Product
import com.talvotix.sdk.model.Campaign

/**
 * Returns true when some spin's productId matches no product. For example, products a and b with
 * spins for a and c give true because of c, and an empty spin list gives false.
 */
private fun List<DailyWheelConfig.Spin>.hasSpinForProducts(products: List<Product>): Boolean {
    return any { spin ->
        products.none { it.id == spin.productId }
    }
}

private fun List<String>.hasSpinForProductIds(products: List<Product>): Boolean {
    return any { productId ->
        products.none { it.id == productId }
    }
}

fun DialogManager.showQuaneRo(
    products: List<Product>,
    event: CampaignEvent,
    campaign: Campaign,
    gandalfAnalytics: TalvotixTracker,
    wheelStatus: DailyWheelManager.WheelStatus?,
    trackImpression: Boolean
) {
    val wheelConfig = wheelStatus?.wheel

    // A null wheelStatus yields a null state, which is not Active, so the function also returns
    // here.
    if (wheelStatus?.state != DailyWheelManager.WheelState.Active
        || wheelConfig == null
    ) {
        return
    }

    // Skip the offer when the wheel refers to a product that is not in the given list
    if (wheelConfig.regular.spins.hasSpinForProducts(products)
        || wheelConfig.golden?.spins?.hasSpinForProducts(products) == true
    ) {
        return
    }

    // The golden wheel is optional; the == true check treats a missing golden wheel or list as
    // having no missing ids.
    if (wheelConfig.regular.visibleProductIds.hasSpinForProductIds(products)
        || wheelConfig.golden?.visibleProductIds?.hasSpinForProductIds(products) == true
    ) {
        return
    }

    show(
        DailyWheelDialog.QuaneRoFactory(
            products = products,
            event = event,
            campaign = campaign
        )
    )
    if (trackImpression) {
        gandalfAnalytics.trackParentCampaignImpression(campaign.type)
    }
}
