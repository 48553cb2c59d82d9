/*
 * Measures how long the current level has been played, excluding time spent paused or with a
 * dialog on screen. pause/resume and dialog visibility are combined into one paused signal, and
 * each change either folds the running stretch into the base time or starts a new stretch.
 * Counting begins only after onNewLevelStarted; destroy drops the subscription.
 */
package app.game

import com.jalralix.threetiles.dialogs.DialogObserver
import io.reactivex.rxjava3.kotlin.addTo
import javax.inject.Inject

class GameTimeTracker @Inject constructor(
    dialogObserver: DialogObserver
) {

    private val disposables = io.reactivex.rxjava3.disposables.CompositeDisposable()

    /**
     * Milliseconds played before the current running stretch.
     */
    private var baseSpentTime = 0L
    /**
     * Start of the current running stretch; 0 means time is not running, which getLevelSpentTime
     * relies on.
     */
    private var resumeTimestamp = 0L
    private var paused = false
    private var levelStarted = false

    // Holds true while the game runs, false after pause()
    private val pausedSubject: io.reactivex.rxjava3.subjects.BehaviorSubject<Boolean> = io.reactivex.rxjava3.subjects.BehaviorSubject.createDefault(false)

    init {
        // Nothing is applied until the dialog observer first emits. Because the subject starts
        // false (not running), the first result is paused until resume() is called.
        io.reactivex.rxjava3.core.Observable.combineLatest(
            dialogObserver.observeIsDialogOnScreen(),
            pausedSubject,
            ResumeCondition
        )
            .distinctUntilChanged()
            .subscribe(io.reactivex.rxjava3.functions.Consumer<Boolean> { isPaused ->

                if (isPaused) {
                    // The flag check keeps repeated pause signals from folding the same stretch
                    // twice.
                    if (paused.not()) {
                        timber.log.Timber.Forest.d("Pause game time")
                        paused = true
                        if (levelStarted) {
                            // Folds the stretch into the base. With base 10000, resumed at 50000
                            // and paused at 53000, the base becomes 13000 and the timestamp 0.
                            baseSpentTime = getLevelSpentTime()
                            resumeTimestamp = 0
                        }
                    }
                } else {
                    if (paused) {
                        timber.log.Timber.Forest.d("Resume game time")
                        paused = false
                        if (levelStarted) {
                            resumeTimestamp = System.currentTimeMillis()
                        }
                    }
                }

            })
            .addTo(disposables)
    }

    fun getLevelSpentTime(): Long {
        return if (resumeTimestamp > 0) {
            baseSpentTime + System.currentTimeMillis() - resumeTimestamp
        } else {
            baseSpentTime
        }
    }

    fun destroy() {
        disposables.clear()
    }

    /**
     * A saved spentTime lets a restored level continue its count. If paused, the timestamp stays 0
     * until the next resume.
     */
    fun onNewLevelStarted(spentTime: Long? = null) {
        timber.log.Timber.Forest.d("Start game time")
        baseSpentTime = spentTime ?: 0L
        levelStarted = true
        if (paused.not()) {
            resumeTimestamp = System.currentTimeMillis()
        }
    }

    /**
     * Sends false because the subject means "running", so false pauses and resume's true restarts
     * time.
     */
    fun pause() {
        pausedSubject.onNext(false)
    }

    fun resume() {
        pausedSubject.onNext(true)
    }

    // Time is paused while a dialog is on screen or the game is not running
    private object ResumeCondition : io.reactivex.rxjava3.functions.BiFunction<Boolean, Boolean, Boolean> {
        override fun apply(isDialogOnScreen: Boolean, isRunning: Boolean): Boolean {
            return isDialogOnScreen || !isRunning
        }
    }

}
