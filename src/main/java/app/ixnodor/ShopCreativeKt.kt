/*
 * Stores the campaign in the shop state, then navigates to the shop screen with the open source
 * and the triggering event.
 */
package app.ixnodor

import app.navigation.AppRouter
import app.navigation.Screens
import app.shop.ShopCampaignState
import app.shop.ShopOpenSource
import com.jalralix.threetiles.gandalf.CampaignEvent
import com.talvotix.sdk.model.Campaign

fun handleShopCreative(
    event: CampaignEvent,
    campaign: Campaign,
    shopCampaignHolder: ShopCampaignState,
    router: AppRouter,
    placementParams: Map<String, Any?>?
) {
    // Defaults to GAME when the params are null, the key is missing or the value is not a
    // ShopOpenSource.
    val source =
        placementParams?.get("Shop open source") as? ShopOpenSource
            ?: ShopOpenSource.GAME
    shopCampaignHolder.updateShopCampaign(campaign)
    router.navigateTo(Screens.shop(source, event))
}
