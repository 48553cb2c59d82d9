/*
 * Wraps one dedicated executor thread as an Rx scheduler for InAppPurchasesTask.
 */
package billing2

import java.util.concurrent.Executors

val singleThreadScheduler = io.reactivex.schedulers.Schedulers.from(Executors.newSingleThreadExecutor())
