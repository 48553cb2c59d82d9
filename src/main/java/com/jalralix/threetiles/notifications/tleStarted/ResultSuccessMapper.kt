package com.jalralix.threetiles.notifications.tleStarted

import androidx.work.ListenableWorker.Result
import app.chest.TleStatus
import u30.o_2

/**
 * Ignores the status, so reaching this map always means success.
 */
internal object ResultSuccessMapper : o_2<TleStatus, Result> {
    override fun apply(it: TleStatus): Result {
        return Result.success()
    }
}
