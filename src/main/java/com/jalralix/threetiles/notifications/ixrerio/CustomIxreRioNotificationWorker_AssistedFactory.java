package com.jalralix.threetiles.notifications.ixrerio;

import androidx.hilt.work.WorkerAssistedFactory;

/**
 * Hilt's worker factory uses this to build CustomIxreRioNotificationWorker with run-time
 * arguments.
 */
public interface CustomIxreRioNotificationWorker_AssistedFactory extends WorkerAssistedFactory<CustomIxreRioNotificationWorker> {
}
