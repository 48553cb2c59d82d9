package com.jalralix.threetiles.notifications.evening;

import androidx.hilt.work.WorkerAssistedFactory;

/**
 * Assisted factory that the Hilt WorkManager integration uses to create EveningNotificationWorker
 * instances.
 */
public interface EveningNotificationWorker_AssistedFactory extends WorkerAssistedFactory<EveningNotificationWorker> {
}
