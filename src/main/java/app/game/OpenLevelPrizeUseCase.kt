/*
 * Grants and shows the chest prize after a finished event level. open waits for the first non-null
 * current level index, then looks up the event info for the level's season and asks its chest
 * provider for a chest after this level. It rolls a unique bonus from that chest and grants it,
 * then shows the prize screen. The work runs in the app-wide scope, so it outlives the caller. If
 * either lookup is missing, it ends with no grant and no screen.
 */
package app.game

import android.annotation.SuppressLint
import app.chest2.ChestRewardRoller
import app.levels.Level
import app.prize.TleLevelPrizeScreen
import app.chest.getTheme
import app.dialog.showInFragment
import appscope.AppScope
import com.jalralix.threetiles.dialogs.manager.DialogManager
import com.jalralix.threetiles.inapps.BonusSource
import com.jalralix.threetiles.inapps.ProductBonusController
import com.jalralix.threetiles.inapps.RefillParams
import com.jalralix.threetiles.tle.TleManager
import com.jalralix.threetiles.game.vm.tools.LevelProgressManager
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import javax.inject.Inject

class OpenLevelPrizeUseCase @Inject constructor(
    private val dialogManager: DialogManager,
    private val tleManager: TleManager,

    private val bonusDice: ChestRewardRoller,
    private val bonusController: ProductBonusController,

    private val levelProgressManager: LevelProgressManager,

    private val appScope: AppScope,
) {

    @SuppressLint("CheckResult")
    fun open(level: Level) {
        // take(1) means each call handles a single index value, so later level changes cannot
        // grant the prize a second time.
        levelProgressManager.currentLevelIndex.filterNotNull().take(1).onEach { idx ->
            val tleInfo = tleManager.status.value?.tleInfo(level.season) ?: return@onEach

            val chestInfo =
                tleInfo.chestProvider.afterLevel(level = level.index) ?: return@onEach
            val bonus = bonusDice.roll(
                uniqueOnly = true,
                config = chestInfo,
                gameMode = tleInfo.boosterGameMode,
            )

            bonusController.grantBonus(
                bonus = bonus,
                bonusSource = BonusSource.BonusEventCategorized(
                    source = BonusSource.PurchaseSourceType.TleChest,
                    tleCategory = tleInfo.type.category
                ),
                refillParams = RefillParams.justCounters()
            )

            // With idx 4 and minLevelToStartRv 5, 4 + 1 >= 5 enables the rewarded-video option;
            // idx 3 would not.
            val isRvEnabled =
                (tleInfo.isRvForChestEnabled && (idx + 1) >= tleInfo.minLevelToStartRv)

            val prizeScreen = TleLevelPrizeScreen(
                bonus = bonus,
                theme = tleInfo.type.getTheme(),
                isRvEnabled = isRvEnabled,
            )

            dialogManager.showInFragment(prizeScreen) { "levelprize" }


        }.launchIn(appScope)
    }
}
