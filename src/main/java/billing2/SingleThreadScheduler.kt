package billing2

import java.util.concurrent.Executors

/**
 * Backed by one dedicated thread, so work scheduled here runs in sequence.
 */
val singleThreadScheduler = x40.b_2.from(Executors.newSingleThreadExecutor())
