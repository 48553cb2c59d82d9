/*
 * Sets up sync-related startup work when the module is initialized. It registers a fixed set of
 * managers as state providers with the sync manager, then starts four flow collectors in the app
 * scope. Two of the collectors act only on their first matching emission because of take(1). The
 * other two keep running for as long as the scope lives. All of this work is launched rather than
 * awaited, so initialize returns without waiting for it, apart from what
 * Dispatchers.Main.immediate runs at once when the caller is already on the main thread.
 */
package app.sync

import app.campaign.promo.GandalfHolder
import app.onboarding.OnboardingManager
import app.prefs.GamePrefs
import app.prefs.asFlow
import appscope.AppScope
import com.jalralix.threetiles.analytics.tools.CompletedThemeTracker
import com.jalralix.threetiles.boosters.BoostersManager
import com.jalralix.threetiles.boosters.StarManager
import com.jalralix.threetiles.collections.CollectionManager
import com.jalralix.threetiles.game.vm.tools.LevelProgressManager
import com.jalralix.threetiles.norlatix.race.data.ValraNorManager
import com.jalralix.threetiles.norlatix.rush.data.ObraTraManager
import com.jalralix.threetiles.login.core.LoginManager
import com.jalralix.threetiles.login.core.getAsGandalfParam
import com.jalralix.threetiles.meta.core.MetaStateManager
import com.jalralix.threetiles.subscription.SubscriptionManager
import com.jalralix.threetiles.sync.GeneralRemoteDataProvider
import com.jalralix.threetiles.sync.core.SyncManager
import com.jalralix.threetiles.sync.core.SyncState
import com.jalralix.threetiles.sync.core.logClientId
import com.jalralix.threetiles.theme.ThemeManager
import com.jalralix.threetiles.tle.TleManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import moduleinit.InitializableModule
import javax.inject.Inject

class SyncInitializer @Inject constructor(
    private val syncManager: SyncManager,
    private val levelProgressManager: LevelProgressManager,
    private val boostersManager: BoostersManager,
    private val starManager: StarManager,
    private val onboardingManager: OnboardingManager,
    private val tleManager: TleManager,
    private val generalRemoteDataProvider: GeneralRemoteDataProvider,
    private val themeManager: ThemeManager,
    private val metaStateManager: MetaStateManager,
    private val collectionManager: CollectionManager,
    private val subscriptionManager: SubscriptionManager,
    private val loginManager: LoginManager,
    private val gandalfHolder: GandalfHolder,
    private val appScope: AppScope,
    private val generalPrefs: GamePrefs,
    private val sync: SyncState,
    private val completedThemeTracker: CompletedThemeTracker,
    private val valraNorManager: ValraNorManager,
    private val obraTraManager: ObraTraManager,
) : InitializableModule() {

    /**
     * The base implementation runs before any of the launches below.
     */
    override fun initialize() {
        super.initialize()
        // Main.immediate runs the registration inline if initialize is already on the main thread
        // and dispatches it otherwise. Twelve providers are registered in a single call.
        appScope.launch(Dispatchers.Main.immediate) {
            syncManager.addStateProviders(
                levelProgressManager,
                boostersManager,
                starManager,
                collectionManager,
                tleManager,
                generalRemoteDataProvider,
                themeManager,
                metaStateManager,
                subscriptionManager,
                completedThemeTracker,
                valraNorManager,
                obraTraManager
            )
        }

        // Each client id the prefs flow emits is passed to logClientId.
        generalPrefs.clientId.asFlow()
            .onEach(::logClientId)
            .launchIn(appScope)

        // Report minimal progress once, as soon as onboarding is done
        onboardingManager.state.filterNotNull()
            .filter { it.isDone }
            .take(1)
            .onEach {
                syncManager.notifyUserReachedMinimalProgress()
            }
            .launchIn(appScope)

        // Only the first state-applied event is handled. If onboarding is not done by then, it is
        // disabled. Later applied events are ignored.
        sync.stateAppliedEvent.take(1)
            .onEach {
                if (!onboardingManager.isDone()) {
                    onboardingManager.disable()
                }
            }
            .launchIn(appScope)

        // Unlike the collectors above, this one has no take(1). Every login event is forwarded,
        // with the account type converted by getAsGandalfParam and passed together with the user
        // id.
        loginManager.loginEvent
            .onEach {
                gandalfHolder.gandalf.authorizeUser(it.accountType.getAsGandalfParam(), it.userId)
            }
            .launchIn(appScope)
    }
}
