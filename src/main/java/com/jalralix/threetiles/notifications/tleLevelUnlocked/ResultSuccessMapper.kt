/*
 * Turns any TleStatus into a WorkManager success Result and ignores the status value itself.
 */
package com.jalralix.threetiles.notifications.tleLevelUnlocked

import androidx.work.ListenableWorker.Result
import app.chest.TleStatus
import io.reactivex.rxjava3.functions.Function

internal object ResultSuccessMapper : Function<TleStatus, Result> {
    override fun apply(it: TleStatus): Result {
        return Result.success()
    }
}
