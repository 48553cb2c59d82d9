/*
 * Backs the separate shop screen. exit() first asks the router to leave the screen. It then
 * launches a coroutine on the injected appScope that presents the campaign for
 * CORE_SHOP_BACK_TAPPED.
 */
package com.jalralix.threetiles.shop.vm

import app.navigation.AppRouter
import appscope.AppScope
import com.jalralix.threetiles.core.fragments.BaseViewModel
import com.jalralix.threetiles.deeplink.resumption.MenuResumptionHandler
import com.jalralix.threetiles.gandalf.CampaignEvent
import com.jalralix.threetiles.gandalf.GandalfManager
import kotlinx.coroutines.launch
import javax.inject.Inject

class SeparateShopViewModel @Inject constructor(
    private val router: AppRouter,
    private val gandalfManager: GandalfManager,
    private val appScope: AppScope,
    appResumptionHandlerFactory: MenuResumptionHandler.ResumptionHandlerFactory
) : BaseViewModel(appResumptionHandlerFactory.create("SEPARATE_SHOP")) {

    fun exit() {
        router.exit()
        // This coroutine is not awaited. exit() returns as soon as it is launched, and the
        // campaign call does not run on this view model's own scope.
        appScope.launch {
            gandalfManager.presentCampaign(CampaignEvent.CORE_SHOP_BACK_TAPPED)
        }
    }
}
