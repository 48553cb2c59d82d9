package com.jalralix.threetiles.notifications.tleLevelUnlocked

import androidx.work.ListenableWorker.Result
import app.chest.TleStatus
import u30.o_2

/**
 * Turns any status into success and never reads the status value.
 */
internal object ResultSuccessMapper : o_2<TleStatus, Result> {
    override fun apply(it: TleStatus): Result {
        return Result.success()
    }
}
