package com.jalralix.threetiles.notifications.ixrerio;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

/**
 * Hilt's worker factory uses this to build CustomIxreRioNotificationWorker with run-time
 * arguments.
 */
@AssistedFactory
public interface CustomIxreRioNotificationWorker_AssistedFactory extends WorkerAssistedFactory<CustomIxreRioNotificationWorker> {
}
