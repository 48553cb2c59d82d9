/*
 * Maps any TleStatus to a success Result, ignoring its content, for use as an Rx map step.
 */
package com.jalralix.threetiles.notifications.tleAlmostEnded

import androidx.work.ListenableWorker
import io.reactivex.rxjava3.functions.Function
import app.chest.TleStatus

object ResultMapper : Function<TleStatus, ListenableWorker.Result> {
    override fun apply(it: TleStatus): ListenableWorker.Result = ListenableWorker.Result.success()
}
