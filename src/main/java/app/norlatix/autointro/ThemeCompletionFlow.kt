package app.norlatix.autointro

import app.chest2.ChestRewardRoller
import app.dialog.showInFragment
import app.meta.layers.ChestsConfig
import app.meta.layers.chooseChest
import app.prefs.GamePrefs
import app.purchase.RefillHost
import app.remoteconfig.RemoteConfig
import app.remoteconfig.RemoteConfigKey
import com.google.gson.Gson
import com.jalralix.threetiles.collections.CollectionManager
import com.jalralix.threetiles.database.entity.GameMode
import com.jalralix.threetiles.dialogs.manager.DialogManager
import com.jalralix.threetiles.game.view.new_theme.NewThemeDialog
import com.jalralix.threetiles.inapps.BonusSource
import com.jalralix.threetiles.inapps.ProductBonusController
import com.jalralix.threetiles.inapps.RefillParams
import com.jalralix.threetiles.meta.chest.MetaFinalChestDialog
import com.jalralix.threetiles.meta.core.MetaStateManager
import com.jalralix.threetiles.theme.Theme
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.asFlow

/**
 * Takes a finished theme through its completion on the main screen: the theme's chest bonus is
 * granted and shown in the final chest dialog, then the theme that the meta switched to (when the
 * last layer was used) is introduced. A completion cut short by leaving the screen is taken up
 * again on the next start.
 */
class ThemeCompletionFlow @Inject constructor(
    val metaStateManager: MetaStateManager,
    val metaRepository: GamePrefs,
    val collectionManager: CollectionManager,
    private val productBonusController: ProductBonusController,
    private val chestRewardRoller: ChestRewardRoller,
    private val remoteConfig: RemoteConfig,
    private val dialogManager: DialogManager,
) {

    enum class State {
        Idle,
        GrantingBonus,
        NewThemeDialogOnScreen
    }

    val completionState = MutableStateFlow(State.Idle)

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    private var viewJob: Job? = null

    fun getFlowState(): StateFlow<State> = completionState

    fun onViewStart() {
        viewJob?.cancel()
        viewJob = scope.launch {
            ProceedInterruptedCompletionLambda(this@ThemeCompletionFlow)(this)
            // MetaStateManager completes a theme as soon as its last layer is used, so the state is
            // mostly the next theme's already: a finished theme with no chest granted takes it now.
            if (completionState.value == State.Idle) finishedThemeWithoutChest()?.let(::grantThemeBonus)
        }
    }

    fun onViewStop() {
        viewJob?.cancel()
        viewJob = null
    }

    /**
     * The picture with the theme's last layer has been shown, so its completion can start.
     */
    fun onImageShown() {
        onViewStart()
    }

    /**
     * Grants the theme's chest as a pending bonus for the main screen, then shows it once it is
     * pending and no collection waits to be completed.
     */
    fun grantThemeBonus(theme: Theme? = null) {
        val state = metaStateManager.getState().value ?: return
        completionState.tryEmit(State.GrantingBonus)
        // A theme already switched from is the one numbered before the current theme.
        val themeNumber = if (theme == null || theme == state.theme) state.themeNumber else state.themeNumber - 1
        val bonus = chestRewardRoller.roll(chestsConfig()?.chooseChest(themeNumber), gameMode = GameMode.Core)
        productBonusController.grantBonus(
            bonus,
            BonusSource(BonusSource.PurchaseSourceType.MetaChest),
            RefillParams(listOf(RefillHost.Main))
        )
        metaRepository.isMetaChestGranted(theme ?: state.theme).set(true)
        scope.launch {
            GrantThemeBonusLambda(this@ThemeCompletionFlow)(pendingChestBonuses().first())
        }
    }

    /**
     * Shows the pending chest bonus in the final chest dialog.
     */
    fun grantBonus() {
        scope.launch {
            val chest = pendingChestBonuses().first()
                .first { it.source.type == BonusSource.PurchaseSourceType.MetaChest }
            val isX2Enabled = chestsConfig()?.buttonsConfig?.isX2Enabled == true
            dialogManager.showInFragment(MetaFinalChestDialog.DialogCreator(chest.bonus, isX2Enabled))
        }
    }

    /**
     * After the chest, the theme switched to is introduced; when the meta is finished (no next
     * theme) the completion ends here.
     */
    fun onBonusDialogClosed() {
        val newTheme = metaStateManager.getState().value?.takeUnless { it.isFinished }?.theme
        if (newTheme == null) {
            onNewThemeDialogClosed()
            return
        }
        completionState.tryEmit(State.NewThemeDialogOnScreen)
        dialogManager.showInFragment(NewThemeDialog.NewThemeDialogCreator(newTheme))
    }

    fun onNewThemeDialogClosed() {
        metaStateManager.getState().value?.takeUnless { it.isFinished }?.let { state ->
            metaRepository.isThemeIntroShown(state.theme).set(true)
        }
        completionState.tryEmit(State.Idle)
    }

    fun destroy() {
        scope.cancel()
    }

    private fun pendingChestBonuses() =
        MetaChestFilterFlow(productBonusController.observePendingBonuses().asFlow())

    private suspend fun finishedThemeWithoutChest(): Theme? {
        val notFinished = metaStateManager.metaRepository.observeNotFinishedThemes().first()
        return metaStateManager.metaRepository.getUsedLayers().map { it.theme }.distinct()
            .firstOrNull { it !in notFinished && !metaRepository.isMetaChestGranted(it).get() }
    }

    private fun chestsConfig(): ChestsConfig? =
        remoteConfig.getStringJsonIfReadyOrNull(RemoteConfigKey.ChestsConfig)
            ?.let { runCatching { Gson().fromJson(it, ChestsConfig::class.java) }.getOrNull() }
}
