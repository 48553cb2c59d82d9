/*
 * Runs a zero-argument call against one captured value, with kind choosing the branch and casting
 * the value to the type that branch expects. Branches either perform an action and return Unit, or
 * return a looked-up or built value. Kind 19 builds a polymorphic descriptor by delegating its
 * element setup to GuardedDispatcher kind 15. Any kind that is not listed, including those below
 * 11, parses the app version.
 */
package app.dispatch5

import android.app.AlarmManager
import android.media.AudioManager
import androidx.compose.ui.graphics.b_2
import appstate.VersionInfoProvider
import audio.AudioModule
import com.jalralix.threetiles.ads.rewards.RvLoadingPopupController
import com.jalralix.threetiles.ads.rewards.multiply.MultiplyRewardViewModel
import com.jalralix.threetiles.norlatix.rush.data.ObraTraManager
import com.jalralix.threetiles.notifications.AlarmNotificationScheduler
import confetti.ConfettiController
import idgen.IdGenerator
import kotlinx.coroutines.launch
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.descriptors.withContext
import app.navigation.Screens
import navigation.SplashNavigator
import app.prefs.PrefsBase
import rewarded.RewardedCampaign
import rewarded.RewardsStorage
import kotlin.reflect.KType

/**
 * Zero-argument function with one captured value; the body is selected by [kind].
 */
class NullaryDispatcher(@JvmField val p1: Any?, @JvmField val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        11 -> {
            val navigator = p1 as SplashNavigator
            

            navigator.router.navigateTo(Screens.splash())
            Unit
        }

        12 -> (p1 as IdGenerator).next().toString()
        13 -> {
            val controller = p1 as ConfettiController

            controller.confettiView.setOnAnimationFinished(null)
            controller.requiredViewModelPlugin.onConfettiShown()
            Unit
        }

        14 -> {
            // The service is looked up by its name string and then cast, so a result that is not
            // an AlarmManager throws ClassCastException.
            val systemService = (p1 as AlarmNotificationScheduler).application.getSystemService("alarm")
            systemService as AlarmManager
        }

        15 -> {
            val systemService = (p1 as AudioModule).app.getSystemService("audio")
            systemService as AudioManager
        }

        16 -> {
            val prefs: PrefsBase = p1 as RewardsStorage
            // Returns the stored string under rewards_watches as it is, without parsing it.
            prefs.store().getString("rewards_watches")
        }

        17 -> RvLoadingPopupController.hideDialog(p1 as RvLoadingPopupController)
        18 -> { // campaign key, followed by the placement when there is one
            val campaign = p1 as RewardedCampaign
            if (campaign.placement == null) campaign.event.key else b_2.l(campaign.event.key, " ", campaign.placement)
        }
        19 -> { // descriptor of a polymorphic serializer, bound to its base class
            val serializer = p1 as y60.d<*>

            // The builder body runs GuardedDispatcher kind 15, which adds the type and value
            // elements, and withContext then binds the finished descriptor to the serializer's
            // base class.
            buildSerialDescriptor(
                "kotlinx.serialization.Polymorphic", a70.d.a_2
            ) {
                GuardedDispatcher(serializer, 15)(this)
            }.withContext(serializer.baseClass)
        }
        // Reads only the first element, which must be a KType; an empty list throws
        // IndexOutOfBoundsException.
        20 -> {
            ((p1 as ArrayList<*>)[0] as KType).classifier
        }

        21 -> {
            MultiplyRewardViewModel.exitAction(p1 as MultiplyRewardViewModel)
        }
        22 -> {
            val manager = p1 as ObraTraManager

            // Starts InitialEmitter in the manager's own scope and returns Unit at once without
            // waiting for it.
            manager.scope.launch(block = ObraTraManager.InitialEmitter(manager, null))

            Unit
        }
        else -> {
            // Reads the stored initial version name and hands it to parseVersion, whose result is
            // returned.
            val versionName = (p1 as VersionInfoProvider).application.initialAppVersionName.get()
            VersionInfoProvider.parseVersion(versionName)
        }
    }
}
