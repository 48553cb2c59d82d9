/*
 * Pairs two untyped values and reads them differently for each interface. On a shake they are the
 * app settings and the app id, in the message supplier they are the two sides of a downgrade, and
 * for the shop fragment they are the open source and the campaign event. A caller must supply
 * values of the types that the invoked method casts to.
 */
package app.navigation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.shop.ShopOpenSource
import codeless.CodelessSessionChecker
import codeless.ShakeTrigger
import com.jalralix.threetiles.gandalf.CampaignEvent
import com.jalralix.threetiles.shop.view.SeparateShopFragment
import com.facebook.FacebookSdk
import com.facebook.internal.FetchedAppSettings
import crashshield.CrashShieldHandler
import fragmentscreens.ScreenFactory
import logging.MessageSupplier

class MultiCallback(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
): MessageSupplier, ScreenFactory<FragmentFactory, Fragment>, ShakeTrigger.OnShakeListener {
    override fun onShake() {
        val appSettings = first as FetchedAppSettings?
        val appId = second as String
        // All work is skipped if the checker class is already marked as crashing; any throwable
        // inside is reported against that class and the method returns.
        if (!CrashShieldHandler.isObjectCrashing(CodelessSessionChecker::class.java)) {
            try {
                val codelessEventsEnabled = appSettings != null && appSettings.codelessEventsEnabled
                val codelessSetupEnabled = FacebookSdk.getCodelessSetupEnabled()
                // A check starts only when the fetched settings enable codeless events and the
                // SDK's codeless setup is enabled; null settings count as disabled.
                if (codelessEventsEnabled && codelessSetupEnabled) {
                    val checker = CodelessSessionChecker
                    if (!CrashShieldHandler.isObjectCrashing(checker)) {
                        try {
                            // Start a session check only once
                            if (!CodelessSessionChecker.isCheckingSession) {
                                // The flag is set before the task is queued, so a second shake in
                                // the meantime does not queue another task.
                                CodelessSessionChecker.isCheckingSession = true
                                FacebookSdk.getExecutor().execute(com.facebook.appevents.b_2(appId, 3))
                            }
                        } catch (e: Throwable) {
                            CrashShieldHandler.handleThrowable(e, checker)
                        }
                    }
                }
            } catch (e: Throwable) {
                CrashShieldHandler.handleThrowable(e, CodelessSessionChecker::class.java)
                return
            }
        }
    }

    override fun get(): Any {
        return "Downgrade detected: $first -> $second"
    }

    override fun create(argument: FragmentFactory): Fragment {
        return SeparateShopFragment.Companion.newInstance(
            first as ShopOpenSource,
            second as CampaignEvent)
    }
}
