package jalvevex

import io.reactivex.rxjava3.functions.Function5

// The tutor may show only while the app is resumed, no dialog is on screen, no refill runs and it wasn't shown yet.
object TutorGate : Function5<Unit, Boolean, Boolean, Boolean, Boolean, Boolean> {

    /**
     * The first argument only marks that a level was prepared; its value is not read.
     */
    override fun apply(
            @Suppress("UNUSED_PARAMETER") value: Unit,
            dialogOnScreen: Boolean,
            isAppResumed: Boolean,
            isRefillRunning: Boolean,
            isTutorShown: Boolean
    ): Boolean {
        return isAppResumed && !dialogOnScreen && !isRefillRunning && !isTutorShown
    }

}
