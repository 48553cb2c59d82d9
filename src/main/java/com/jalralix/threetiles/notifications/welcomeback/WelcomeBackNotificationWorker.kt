/*
 * Background WorkManager job that asks ShowNotificationManager to show the welcome-back
 * notification; Hilt builds it with an assisted context and parameters.
 */
package com.jalralix.threetiles.notifications.welcomeback

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.Worker
import androidx.work.WorkerParameters
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import notifications.ShowNotificationManager

@HiltWorker
internal class WelcomeBackNotificationWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted workerParams: WorkerParameters,
    private val showNotificationManager: ShowNotificationManager,
) : Worker(appContext, workerParams) {

    override fun doWork(): Result {
        showNotificationManager.showWelcomeBack()

        // Success is reported without any condition, so WorkManager never retries this work.
        return Result.success()
    }
}
