/*
 * Dispatches each resumption event to the game view model: exit, close or open a TLE, grant a
 * comeback gift, request the pause dialog, or complete a TLE. Branches that need the level suspend
 * until the model's level flow yields a non-null value. Most branches close the Pause dialog
 * before acting.
 */
package com.jalralix.threetiles.game.vm

import androidx.lifecycle.viewModelScope
import app.chest.getTleType
import app.chest.isActual
import purchase.PurchaseSuccessDialog
import app.levels.getGameMode
import app.dialog.DialogType
import app.purchase.RefillHost
import com.jalralix.threetiles.deeplink.resumption.AppResumption.ResumptionEvent
import com.jalralix.threetiles.inapps.BonusSource
import com.jalralix.threetiles.inapps.RefillParams
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class AppResumptionHandler(private val model : GameViewModel) {
    suspend operator fun invoke(event : ResumptionEvent){
        when(event){
            is ResumptionEvent.Exit -> {
                model.exit()
            }
            is ResumptionEvent.TleLevel -> {
                // Suspends until the first non-null level arrives; only a TLE level is closed.
                val level = model.level.filterNotNull().first()
                if (level.isTle()) {
                    model.closeTle(true, true)
                    model.dialogManager.close(DialogType.Pause)
                }
            }
            is ResumptionEvent.TleCategory -> {
                val level = model.level.filterNotNull().first()
                val currentTleType = level.season.getTleType()

                // The switch is skipped when the current season already maps to the requested
                // category, including when both sides are null.
                if (currentTleType?.category != event.tleCategory) {
                    val lastTleStatus = model.tleManager.detectFreshestStatus()

                    // A null category or no info for it returns from the whole invoke, so nothing
                    // is opened.
                    val tleInfo = event.tleCategory?.let { lastTleStatus.tleInfo(it) } ?: return@invoke

                    if (tleInfo.isActual()) {
                        model.openTle(event.source, tleInfo.type)
                        model.dialogManager.close(DialogType.Pause)
                    }
                }
            }
            is ResumptionEvent.ComebackGift -> {
                val level = model.level.filterNotNull().first()
                val bonus = model.freeBoostersOnExitManager.gift(level.season.getGameMode())
                // A null gift means nothing is granted; otherwise the bonus is granted, marked as
                // given for this level, then shown.
                if (bonus != null) {
                    model.dialogManager.close(DialogType.Pause)
                    model.bonusController.grantBonus(bonus, BonusSource(BonusSource.PurchaseSourceType.ComebackLocal), RefillParams(listOf(RefillHost.Game)))
                    model.freeBoostersOnExitManager.onBonusGivenForCurrentLevel()
                    model.dialogManager.show(PurchaseSuccessDialog(bonus, false)) { }
                }
            }
            is ResumptionEvent.PauseRequest -> {
                if (model.dialogObserver.isDialogOnScreen() || model.isGameFinished()) {
                    return
                }
                // The emit runs in a new coroutine in viewModelScope, so invoke can return before
                // the pause event is delivered.
                model.viewModelScope.launch {
                    model._showPauseDialog.emit(Unit)
                }
            }
            is ResumptionEvent.TleCompleted -> {
                // Prevents a second completion from starting while one is already in progress.
                if (!model.tleCompletionController.isCompleting) {
                    model.dialogManager.close(DialogType.Pause)
                    model.tleCompletionController.complete(
                            event.tleType,
                            true,
                            true,
                            true
                    )
                }
            }
        }
    }
}
