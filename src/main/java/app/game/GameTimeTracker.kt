package app.game

import com.jalralix.threetiles.dialogs.DialogObserver
import io.reactivex.rxjava3.kotlin.addTo
import javax.inject.Inject

/**
 * Accumulates the time spent on the current level, stopping the count while a dialog is on screen
 * or the game is paused.
 */
class GameTimeTracker @Inject constructor(
    dialogObserver: DialogObserver
) {

    private val disposables = r30.c()

    private var baseSpentTime = 0L
    private var resumeTimestamp = 0L
    private var paused = false
    private var levelStarted = false

    // Holds true while the game runs, false after pause()
    private val pausedSubject: u40.a_2<Boolean> = u40.a_2.createDefault(false)

    /**
     * The count starts paused: pausedSubject begins as false, so no time accrues until resume() is
     * called.
     */
    init {
        q30.b0_2.combineLatest(
            dialogObserver.observeIsDialogOnScreen(),
            pausedSubject,
            ResumeCondition
        )
            .distinctUntilChanged()
            .subscribe(u30.g_2<Boolean> { isPaused ->

                if (isPaused) {
                    if (paused.not()) {
                        o70.a_2.a.d("Pause game time")
                        paused = true
                        if (levelStarted) {
                            // Fold the running stretch into baseSpentTime before zeroing
                            // resumeTimestamp, because getLevelSpentTime() reads resumeTimestamp.
                            baseSpentTime = getLevelSpentTime()
                            resumeTimestamp = 0
                        }
                    }
                } else {
                    if (paused) {
                        o70.a_2.a.d("Resume game time")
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
        // A zero timestamp means the clock is stopped. With base 5000 and a resume 2000 ms ago,
        // this returns 7000.
        return if (resumeTimestamp > 0) {
            baseSpentTime + System.currentTimeMillis() - resumeTimestamp
        } else {
            baseSpentTime
        }
    }

    fun destroy() {
        disposables.clear()
    }

    fun onNewLevelStarted(spentTime: Long? = null) {
        o70.a_2.a.d("Start game time")
        baseSpentTime = spentTime ?: 0L
        levelStarted = true
        // While paused, only the base is set and counting begins at the next resume.
        if (paused.not()) {
            resumeTimestamp = System.currentTimeMillis()
        }
    }

    fun pause() {
        pausedSubject.onNext(false)
    }

    fun resume() {
        pausedSubject.onNext(true)
    }

    // Time is paused while a dialog is on screen or the game is not running
    private object ResumeCondition : u30.c<Boolean, Boolean, Boolean> {
        override fun apply(isDialogOnScreen: Boolean, isRunning: Boolean): Boolean {
            return isDialogOnScreen || !isRunning
        }
    }

}
