/*
 * Grants starting boosters to new players and a one-time welcome bonus for TLE levels. At
 * construction it subscribes to the onboarding state once for each booster type, unless the
 * Core-mode flag is already set. Each subscription waits for its configured step, reads the amount
 * from remote config on the IO dispatcher, grants it through the bonus controller and then marks
 * that booster's preference. giveTleBoosters is called per level and grants a season's welcome
 * bonus at most once for each booster game mode, then shows a dialog. Persisted preferences are
 * the shared state that prevents repeat grants.
 */
package app.game

import app.chest.getTheme
import app.dialog.showSingleInFragment
import app.levels.Level
import app.onboarding.OnboardingManager
import app.onboarding.OnboardingStep
import app.onboarding.stepToInitializeBooster
import app.prefs.GamePrefs
import app.remoteconfig.RemoteConfig
import app.remoteconfig.RemoteConfigKey
import cyritia.TleWelcomeBonusDialog
import appscope.AppScope
import com.jalralix.threetiles.boosters.BoosterType
import com.jalralix.threetiles.database.entity.GameMode
import com.jalralix.threetiles.dialogs.manager.DialogManager
import com.jalralix.threetiles.inapps.BonusSource
import com.jalralix.threetiles.inapps.ProductBonusController
import com.jalralix.threetiles.inapps.RefillParams
import com.jalralix.threetiles.inapps.model.ProductBonus
import com.jalralix.threetiles.tle.TleManager
import java.util.Locale
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take

@Singleton
class InitialBonusController @Inject constructor(
    private val tleManager: TleManager,
    private val dialogManager: DialogManager,
    private val generalPrefs: GamePrefs,
    private val bonusController: ProductBonusController,
    private val remoteConfig: RemoteConfig,
    private val onboardingManager: OnboardingManager,
    private val appScope: AppScope
) {

    // each booster is granted once onboarding reaches the step configured for it
    init {
        // When the Core-mode flag is already set, no subscriptions start; otherwise each booster's
        // own flag decides whether it gets one.
        if (!generalPrefs.isInitialBoostersGiven(GameMode.Core).get()) {
            initializeBooster(BoosterType.UNDO, OnboardingStep.stepToInitializeBooster(
                BoosterType.UNDO
            ))
            initializeBooster(BoosterType.HINT, OnboardingStep.stepToInitializeBooster(
                BoosterType.HINT
            ))
            initializeBooster(BoosterType.SHUFFLE, OnboardingStep.stepToInitializeBooster(
                BoosterType.SHUFFLE
            ))
            initializeBooster(BoosterType.EXTRA_CELL, OnboardingStep.stepToInitializeBooster(
                BoosterType.EXTRA_CELL
            ))
            initializeBooster(BoosterType.REVIVE, OnboardingStep.stepToInitializeBooster(
                BoosterType.REVIVE
            ))
        }
    }

    private fun initializeBooster(boosterType: BoosterType, initialOnboardingStep: OnboardingStep) {
        val prefInitialized = generalPrefs.isCoreBoosterInitialized(boosterType)
        // A booster that was already granted starts no collector, so recreating this singleton
        // does not grant it twice.
        if (prefInitialized.get()) return

        // take(1) lets only the first state at or past the step through, and the flag is checked
        // again after it in case the booster was marked in the meantime. Either way the flow then
        // completes, so if the amount comes back null there is no retry until the next
        // construction.
        onboardingManager.state
            .filterNotNull()
            .filter { it.step.ordinal >= initialOnboardingStep.ordinal }
            .take(1)
            .filter { !prefInitialized.get() }
            .onEach {
                // The remote config read runs on the IO dispatcher, and this collector suspends
                // until it returns.
                val amount = withContext(Dispatchers.IO) { loadBoosterAmount(boosterType) }
                if (amount != null) {
                    val initialBooster = ProductBonus(boosterAmounts = mapOf(boosterType to amount))
                    bonusController.grantBonus(
                        initialBooster,
                        BonusSource(BonusSource.PurchaseSourceType.GameStart),
                        RefillParams.noRefill()
                    )
                    // The flag is set only after a grant, so a missing config value leaves the
                    // booster eligible on a later start.
                    prefInitialized.set(true)
                }
            }
            .launchIn(appScope)
    }

    /**
     * Returns null when the config value is absent, not a map, empty, or the read throws.
     * CancellationException is rethrown so that coroutine cancellation still propagates.
     */
    private suspend fun loadBoosterAmount(boosterType: BoosterType): Int? {
        return runCatching {
            val data =
                remoteConfig.getCustom(RemoteConfigKey.InitialBoosters) as? Map<String, Number> ?: return null
            val boosterName = when(boosterType) {
                BoosterType.HINT -> "hint"
                BoosterType.UNDO -> "undo"
                BoosterType.SHUFFLE -> "shuffle"
                BoosterType.EXTRA_CELL -> "additionalcell"
                BoosterType.REVIVE -> "revive"
            }
            if (data.isNullOrEmpty()) return null
            // Keys are lowercased with Locale.US, so "Undo" matches "undo". A missing key yields
            // 0: for {"Undo": 2}, HINT gets 0 and UNDO gets 2. toInt truncates, so 2.7 becomes 2.
            return (data.mapKeys { it.key.lowercase(Locale.US) }[boosterName] ?: 0).toInt()
        }.onFailure { if (it is CancellationException) throw it }.getOrNull()
    }

    /**
     * Returns true only when TLE info exists and its mode flag was unset, even if there is no
     * welcome bonus.
     */
    fun giveTleBoosters(level: Level): Boolean {
        if (!level.isTle()) {
            return false
        }

        val status = tleManager.status.value
        val tleInfo = status?.tleInfo(level.season) ?: return false

        val prefToCheck = generalPrefs.isInitialBoostersGiven(tleInfo.boosterGameMode)
        if (prefToCheck.get()) {
            return false
        }

        // The flag is set before granting, so later calls return false even when welcomeBonus is
        // null.
        prefToCheck.set(true)

        tleInfo.welcomeBonus?.let { bonus ->
            val params = RefillParams.justCounters()
            val source = BonusSource.BonusEventCategorized(
                BonusSource.PurchaseSourceType.TleStart,
                tleInfo.type.category
            )
            bonusController.grantBonus(bonus, source, params)

            dialogManager.showSingleInFragment(
                TleWelcomeBonusDialog(
                    bonus,
                    tleInfo.type.getTheme()
                )
            )
        }

        return true
    }
}
