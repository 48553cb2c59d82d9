/*
 * Decides what happens to a deep link when the app resumes on the menu screen. Every dependency
 * except the router is passed to AppResumptionHandler, and the factory supplies the screen key at
 * creation. resolveDeeplink resets navigation to the menu for the link kinds it knows. It reports
 * through DeepLinkResult whether an event may follow and whether the link can be consumed, and
 * returns null for kinds it leaves unhandled.
 */
package com.jalralix.threetiles.deeplink.resumption

import appscope.AppScope
import app.ixnodor.DeeplinkPromoBonusHelper
import app.deeplink.CoreDeepLink
import app.deeplink.DeepLink
import app.deeplink.DeepLinkHolder
import app.deeplink.NotificationDeepLink
import app.deeplink.UriTleDeepLink
import app.navigation.AppRouter
import app.navigation.Screens
import app.obstacles.ObstacleManager
import app.onboarding.OnboardingManager
import app.trigger.LocalNotificationOpenType
import com.jalralix.threetiles.ixrerio.wheel.vm.DailyWheelManager
import com.jalralix.threetiles.dialogs.DialogObserver
import com.jalralix.threetiles.gandalf.GandalfManager
import com.jalralix.threetiles.tle.TleManager
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

class MenuResumptionHandler @AssistedInject constructor(
    enterForegroundEventHolder: EnterForegroundEventHolder,
    deepLinkHolder: DeepLinkHolder,
    onboardingManager: OnboardingManager,
    dailyWheelManager: DailyWheelManager,
    tleManager: TleManager,
    obstacleManager: ObstacleManager,
    gandalfManager: GandalfManager,
    deeplinkPromoBonusHelper: DeeplinkPromoBonusHelper,
    scope: AppScope,
    dialogObserver: DialogObserver,
    @Assisted screenKey: String,
    private val router: AppRouter
) : AppResumptionHandler(
    enterForegroundEventHolder = enterForegroundEventHolder,
    deepLinkHolder = deepLinkHolder,
    onboardingManager = onboardingManager,
    dailyWheelManager = dailyWheelManager,
    tleManager = tleManager,
    obstacleManager = obstacleManager,
    gandalfManager = gandalfManager,
    scope = scope,
    deeplinkPromoBonusHelper = deeplinkPromoBonusHelper,
    dialogObserver = dialogObserver,
    screenKey = screenKey
) {

    /**
     * Only screenKey comes from the caller; Dagger fills every other constructor argument,
     * including the router.
     */
    @AssistedFactory
    interface ResumptionHandlerFactory {
        fun create(screenKey: String): MenuResumptionHandler
    }

    /**
     * Navigation happens here as a side effect before the result is returned, so a non-null result
     * means the menu is already the new root.
     */
    override suspend fun resolveDeeplink(
        deepLink: DeepLink
    ): DeepLinkResult? {
        // Any link that is not a URI TLE, core or notification link returns null without
        // navigating.
        return when (deepLink) {
            is UriTleDeepLink, is CoreDeepLink -> {
                // newRootScreen replaces the back stack with the menu, and both flags are false
                // for these link kinds.
                router.newRootScreen(Screens.menu())
                DeepLinkResult(
                    isEventAllowed = false,
                    canDeeplinkBeConsumed = false
                )
            }
            is NotificationDeepLink -> {
                // Each open type listed below just resets to the menu. Only IxreRioAvailable
                // also opens the daily gift. Any other type falls to null, so a new type needs its
                // own branch here to be handled.
                when (deepLink.openType) {
                    LocalNotificationOpenType.OpenTle,
                    LocalNotificationOpenType.OpenShortTLE,
                    LocalNotificationOpenType.OpenAdventTLE,
                    LocalNotificationOpenType.WheelSpinAvailable,
                    LocalNotificationOpenType.FreeBoostersOnExit,
                    LocalNotificationOpenType.OpenCore -> {
                        router.newRootScreen(Screens.menu())
                        DeepLinkResult(
                            isEventAllowed = false,
                            canDeeplinkBeConsumed = false
                        )
                    }
                    // Navigates the same way as the group above; the only difference is that
                    // canDeeplinkBeConsumed is true.
                    LocalNotificationOpenType.IxreRioAvailable -> {
                        router.newRootScreen(Screens.menu())
                        DeepLinkResult(
                            isEventAllowed = false,
                            canDeeplinkBeConsumed = true
                        )
                    }
                    else -> null
                }
            }
            else -> null

        }
    }
}
