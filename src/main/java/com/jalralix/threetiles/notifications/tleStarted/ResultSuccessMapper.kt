/*
 * LocalTleStartedWorker's same-package mapper, which discards the TleStatus and always returns
 * Result.success().
 */
package com.jalralix.threetiles.notifications.tleStarted

import androidx.work.ListenableWorker.Result
import app.chest.TleStatus
import io.reactivex.rxjava3.functions.Function

internal object ResultSuccessMapper : Function<TleStatus, Result> {
    override fun apply(it: TleStatus): Result {
        return Result.success()
    }
}
