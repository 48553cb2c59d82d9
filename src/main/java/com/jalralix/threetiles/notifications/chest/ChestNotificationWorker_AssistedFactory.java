package com.jalralix.threetiles.notifications.chest;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

/**
 * Assisted factory that the Hilt WorkManager integration uses to create ChestNotificationWorker
 * instances.
 */
@AssistedFactory
public interface ChestNotificationWorker_AssistedFactory extends WorkerAssistedFactory<ChestNotificationWorker> {
}
