package com.jalralix.threetiles.notifications.ixrerio;

import androidx.hilt.work.WorkerAssistedFactory;

/**
 * Assisted factory that the Hilt WorkManager integration uses to create
 * IxreRioNotificationWorker instances.
 */
public interface IxreRioNotificationWorker_AssistedFactory extends WorkerAssistedFactory<IxreRioNotificationWorker> {
}
