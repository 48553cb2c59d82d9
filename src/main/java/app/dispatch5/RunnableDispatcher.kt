/*
 * Runs one of two tasks chosen by kind, casting the three captured values; kinds other than 2 and
 * 5 do nothing. Kind 2 passes a restorer, its attempt counter and a handler to the restore-attempt
 * step.
 */
package app.dispatch5

import android.os.Handler
import batching.BatchCollector
import staterestore.StateRestorer

/** Runnable whose body is selected by [kind]. */
class RunnableDispatcher(
    @JvmField val p1: Any?,
    @JvmField val kind: Int,
    @JvmField val p2: Any?,
    @JvmField val p3: Any?
) : Runnable {

    override fun run() {
        when (kind) {
            2 -> {
                val restorer = p1 as StateRestorer

                val attempts = p2 as kotlin.jvm.internal.y0_2

                val handler = p3 as Handler

                StateRestorer.`access$launchInitialStateRestore$attemptRestoreState`(restorer, attempts, handler)
            }

            5 -> {
                val collector = p1 as BatchCollector

                val handler = p2 as Handler

                val runnable = p3 as Runnable

                // The entries are cleared before the runnable is posted, so the posted work always
                // runs after the collector is already empty.
                collector.entries.clear()
                handler.post(runnable)
            }
        }
    }
}
