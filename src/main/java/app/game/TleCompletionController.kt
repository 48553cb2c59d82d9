/*
 * Runs the end of a TLE: complete() stores per-run state, converts or grants boosters, persists
 * the completion on the app scope and shows an expired or final-prize dialog. The dialog-close
 * callbacks then show the booster conversion screen when boosters are pending, or finish.
 * Finishing always clears completing, allows refill and emits a Result with the stored exit flag.
 * The controller is a singleton, so this state is shared between runs and each complete()
 * overwrites it.
 */
package app.game

import app.analytics.AnalyticsTracker
import analytics.events.trackTleFinished
import appscope.AppScope
import com.jalralix.threetiles.dialogs.manager.DialogManager
import com.jalralix.threetiles.inapps.ProductBonusController
import com.jalralix.threetiles.inapps.RefillParams
import com.jalralix.threetiles.sync.core.SyncManager
import com.jalralix.threetiles.tle.TleManager
import com.jalralix.threetiles.tle.data.TleType
import app.dialog.showSingleInFragment
import io.reactivex.rxjava3.core.Observable
import app.purchase.RefillHost
import tle.booster.TleBoosterConversionScreen
import app.tle.ExpiredTleDialogDescriptor
import app.chest.TleInfo
import app.chest.getTheme
import app.tle.prize.FinalPrizeDialogFactory
import app.tle.usecase.ConvertTleBoostersUseCase
import app.tle.usecase.GrantTleBoostersUseCase
import io.reactivex.rxjava3.subjects.PublishSubject
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.launch

@Singleton
class TleCompletionController @Inject constructor(
    private val tleManager: TleManager,
    private val dialogManager: DialogManager,
    private val analytics: AnalyticsTracker,
    private val bonusController: ProductBonusController,
    private val conversionUserCase: ConvertTleBoostersUseCase,
    private val grantBoostersUseCase: GrantTleBoostersUseCase,
    private val appScope: AppScope,
    private val syncManager: SyncManager,
) {
    /**
     * Never cleared after finishing, so a late close callback still sees the last run's TLE.
     */
    private var currentTle: TleType? = null
    private var exitAfterClose = false
    /**
     * Set by both branches of complete(); it decides whether a close callback shows the conversion
     * screen or finishes right away.
     */
    private var boostersPending = false
    private var tleExpired = false
    /**
     * Reset in complete(), so each run handles the expired dialog's close only once.
     */
    private var expiredDialogShown = false
    private var completing = false

    /**
     * A PublishSubject delivers only to current subscribers, so a Result emitted before anyone
     * subscribes is lost.
     */
    private val completionEvents = PublishSubject.create<Result>()
    val completionIsFinishedEvent: Observable<Result> = completionEvents
    val isCompleting: Boolean get() = completing

    fun complete(
        tleType: TleType,
        isTleExpired: Boolean,
        isGameOpened: Boolean,
        exitInTheEnd: Boolean,
    ) {
        // If the status or the TLE info is missing, it returns before touching any state, so
        // isCompleting keeps its previous value.
        val status = tleManager.status.value ?: return
        val tleInfo = status.tleInfo(tleType) ?: return

        currentTle = tleType
        exitAfterClose = exitInTheEnd
        tleExpired = isTleExpired
        expiredDialogShown = false
        completing = true
        if (isTleExpired) {
            // For example, isGameOpened true with exitInTheEnd false gives Game; any other
            // combination gives Main.
            val refillHost = if (isGameOpened && !exitInTheEnd) RefillHost.Game else RefillHost.Main
            val conversionData = RefillParams(listOf(refillHost))
            val conversion = conversionUserCase.convert(conversionData, tleType, false)
            boostersPending = conversion.areBoostersConverted
            // The launched completion and save run in the background and are not awaited, so the
            // dialog can appear before they finish.
            appScope.launch { complete(tleInfo) }

            val expiredDialog = ExpiredTleDialogDescriptor(tleType)
            dialogManager.showSingleInFragment(expiredDialog)

        } else {
            // The finished path always uses the Main host, whatever the game state.
            val refillHost = RefillHost.Main
            val refillData = RefillParams(listOf(refillHost))
            val conversionUseCaseResult = grantBoostersUseCase.grant(tleInfo, refillData)
            boostersPending = conversionUseCaseResult.wereThereUnusedTleBoosters

            analytics.trackTleFinished(tleType)
            appScope.launch { complete(tleInfo) }
            val finalPrizeDialog = FinalPrizeDialogFactory(conversionUseCaseResult.finalBonus, tleType.getTheme(), tleType)
            dialogManager.show(finalPrizeDialog)
        }
    }

    private suspend fun complete(tleInfo: TleInfo) {
        tleManager.completeTle(tleInfo)
        syncManager.save()
    }

    data class Result(val isExitRequired: Boolean)

    /**
     * Does nothing if complete() has never stored a TLE.
     */
    fun onTleFinalPrizeDialogClosed() {
        val tleType = currentTle ?: return
        if (boostersPending) {
            val converterDialog = TleBoosterConversionScreen(tleType, tleExpired)
            dialogManager.showSingleInFragment(converterDialog)
        } else {
            completing = false
            bonusController.allowRefill()
            completionEvents.onNext(Result(exitAfterClose))
        }
    }

    fun onTleExpiredDialogClosed() {
        // Repeated close calls after the first are ignored until the next complete().
        if (expiredDialogShown) return
        expiredDialogShown = true
        val tleType = currentTle ?: return

        if (boostersPending) {
            val converterDialog = TleBoosterConversionScreen(tleType, tleExpired)
            dialogManager.showSingleInFragment(converterDialog)
        } else {
            completing = false
            bonusController.allowRefill()
            completionEvents.onNext(Result(exitAfterClose))
        }
    }

    /**
     * Needs no pending check: this screen only appears when boosters were pending, so closing it
     * always finishes the run.
     */
    fun onTleBoosterConversionDialogClosed() {
        completing = false
        bonusController.allowRefill()
        completionEvents.onNext(Result(exitAfterClose))
    }
}
