package com.jalralix.threetiles.notifications.ixrerio;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

/**
 * Assisted factory that the Hilt WorkManager integration uses to create
 * IxreRioNotificationWorker instances.
 */
@AssistedFactory
public interface IxreRioNotificationWorker_AssistedFactory extends WorkerAssistedFactory<IxreRioNotificationWorker> {
}
