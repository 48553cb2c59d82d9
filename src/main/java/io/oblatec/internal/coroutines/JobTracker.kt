package io.oblatec.internal.coroutines

import java.util.Collections
import java.util.LinkedHashSet
import kotlinx.coroutines.Job

internal interface JobTracker {

    fun add(job: Job)
    fun cancelAll()

    /**
     * Tracks and manages active coroutine [Job] instances launched within the system.
     *
     * This class provides thread-safe operations to register (`add`) and cancel all
     * tracked jobs when they are no longer needed.
     *
     * Internally backed by a synchronized [Set] to prevent duplicate entries
     * and ensure safe concurrent access from multiple coroutines or threads.
     */
    class DefaultJobTracker : JobTracker {
        // Jobs stay in the set after they finish, and only cancelAll removes them. Adding the same
        // job twice keeps one entry.
        private val jobs: MutableSet<Job> =
            Collections.synchronizedSet(LinkedHashSet<Job>())

        @Synchronized
        override fun add(job: Job) {
            jobs.add(job)
        }

        @Synchronized
        override fun cancelAll() {
            // Cancels in insertion order over a copy, then empties the set.
            jobs.toList().forEach { it.cancel() }
            jobs.clear()
        }
    }
}
