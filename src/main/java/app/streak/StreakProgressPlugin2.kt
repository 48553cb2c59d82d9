/*
 * Exposes the streak manager's changes to a dialog as LiveData and coordinates a pending streak
 * update. Clicks start blocked while an update is pending. progressUpdateCompleted consumes the
 * change, unblocks clicks and signals observeUpdateComplete subscribers. Two one-shot events ask
 * the view to start progress handling or a warning animation.
 */
package app.streak

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.dialog.plugin.ViewModelPlugin
import evbeza.GradeChange
import evbeza.EvbeZaManager
import com.jalralix.threetiles.utils.livedata.SingleLiveEvent
import livedata.rx.toLiveData
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

class StreakProgressPlugin2(
    val streakManager: EvbeZaManager
) : ViewModelPlugin() {

    val evbeZaUpdates: LiveData<GradeChange> = streakManager.observeStreakChanges().toLiveData()
    val startWarnAnimation = SingleLiveEvent<GradeChange>()
    val startHandlingStreakProgress = SingleLiveEvent<Unit>()
    val blockClicks: MutableLiveData<Boolean> = MutableLiveData(false)

    private val updateCompletedSubject = PublishSubject.create<Unit>()

    init {
        blockClicks.value = hasPendingUpdate()
    }

    fun hasPendingUpdate(): Boolean = streakManager.hasPendingUpdate()

    /**
     * With nothing pending, this emits once at once. Otherwise it waits for the next
     * progressUpdateCompleted, and a completion fired before subscribing is missed.
     */
    fun observeUpdateComplete(): Observable<Unit> {
        return if (streakManager.hasPendingUpdate()) {
            updateCompletedSubject.hide()
        } else {
            Observable.just(Unit)
        }
    }

    fun progressUpdateCompleted() {
        streakManager.consumeStreakChange()
        blockClicks.value = false
        updateCompletedSubject.onNext(Unit)
    }

    fun startHandlingStreakProgress() {
        startHandlingStreakProgress.value = Unit
    }

    fun startWarnAnimation() {
        // Does nothing without a current grade. Otherwise it passes the same grade as both
        // previous and current.
        streakManager.currentGrade
            ?.gradeNumber
            ?.let { grade ->
                startWarnAnimation.value = GradeChange(
                    prevGrade = grade,
                    currentGrade = grade
                )
            }
    }
}
