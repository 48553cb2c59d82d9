/*
 * Shows the shuffle tutor dialog once, after a level is prepared in a game that has a shuffle
 * rule, provided TutorGate allows it. combineLatest emits only after all five streams have
 * emitted, so nothing happens until the trigger fires. Each combined result must hold steady for
 * one second before it passes. Only a true result gets through, and take(1) ends the chain after
 * the first showing. TutorShownAction then runs on the main thread.
 */
package jalvevex

import android.annotation.SuppressLint
import activity.ActivityTracker
import app.game.ProductBonusManager
import app.game.model.GameChange
import app.game.model.LevelPreparedChange
import app.prefs.GamePrefs
import app.prefs.asObservableRx3
import com.jalralix.threetiles.content.data.ShuffleRule
import com.jalralix.threetiles.dialogs.DialogObserver
import com.jalralix.threetiles.dialogs.manager.DialogManager
import com.jalralix.threetiles.game.vm.state.ShuffleInfo
import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton

@SuppressLint("CheckResult")
@Singleton
class ShuffleTutorController @Inject constructor(
        val generalPrefs: GamePrefs,
        val dialogManager: DialogManager,
        dialogObserver: DialogObserver,
        activityTracker: ActivityTracker,
        refillStatusHolder: ProductBonusManager
) {

    private var currentRule: ShuffleRule? = null

    /**
     * Values pushed before the init subscription would be lost, but the subscription is made at
     * construction.
     */
    private val trigger = io.reactivex.rxjava3.subjects.PublishSubject.create<Unit>()

    init {
        val shuffleRuleMatches = trigger
        val dialogOnScreen = dialogObserver.observeIsDialogOnScreen()
        val appResumed = activityTracker.observeIsResumed(true)
        val isRefilling = refillStatusHolder.observeIsActive()
        val isTutorShown = generalPrefs.isJalveVexTutorShown.asObservableRx3()

        Observable
                .combineLatest(
                        shuffleRuleMatches,
                        dialogOnScreen,
                        appResumed,
                        isRefilling,
                        isTutorShown,
                        TutorGate
                )
                .debounce(1000L, TimeUnit.MILLISECONDS)
                .filter(IsTrueFilter)
                .take(1)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(TutorShownAction(this))
    }

    fun handleGameChange(change: GameChange) {
        // currentRule comes from onGameStarted, so a game started with a null rule never fires the
        // trigger.
        if (change is LevelPreparedChange && currentRule != null) {
            trigger.onNext(Unit)
        }
    }

    fun onGameStarted(shuffleRule: ShuffleRule?, shuffleInfo: ShuffleInfo?) {
        currentRule = shuffleRule
    }

}
