package com.jalralix.threetiles.notifications.dailywheel;

import androidx.hilt.work.WorkerAssistedFactory;

/**
 * Hilt's worker factory uses this to build DailyWheelNotificationWorker with run-time arguments.
 */
public interface DailyWheelNotificationWorker_AssistedFactory extends WorkerAssistedFactory<DailyWheelNotificationWorker> {
}
