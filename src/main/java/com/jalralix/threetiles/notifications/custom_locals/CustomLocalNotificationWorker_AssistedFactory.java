package com.jalralix.threetiles.notifications.custom_locals;

import androidx.hilt.work.WorkerAssistedFactory;

/**
 * Hilt's worker factory uses this to build CustomLocalNotificationWorker with run-time arguments.
 */
public interface CustomLocalNotificationWorker_AssistedFactory extends WorkerAssistedFactory<CustomLocalNotificationWorker> {
}
