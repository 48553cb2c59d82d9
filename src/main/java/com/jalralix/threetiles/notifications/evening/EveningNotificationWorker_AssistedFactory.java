/*
 * Declares the Hilt WorkManager assisted factory that creates EveningNotificationWorker instances.
 */
package com.jalralix.threetiles.notifications.evening;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface EveningNotificationWorker_AssistedFactory extends WorkerAssistedFactory<EveningNotificationWorker> {
}
